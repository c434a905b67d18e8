/*
 * Declares a single method, computeSecurityHashName, that each implementer must supply and that
 * returns a String.
 */
package com.velreza.jupiter.generated;

public interface SecurityUmbrella {

    public abstract String computeSecurityHashName();

}
