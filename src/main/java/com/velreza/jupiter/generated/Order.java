/*
 * Contract for types reporting open and filled amounts as doubles and clearing the open amount.
 */
package com.velreza.jupiter.generated;

public interface Order 
{
	double getAmountOpen();
	double getAmountFilled();
	void clearAmountOpen();
}
