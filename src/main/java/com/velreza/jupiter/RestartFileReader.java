/*
 * An empty public class that declares no fields or methods.
 */
package com.velreza.jupiter;

public class RestartFileReader {

}
