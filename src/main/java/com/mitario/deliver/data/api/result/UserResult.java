/*
 * Immutable user record with user and rider ids plus balance, bond and frozen amount, which here
 * are ints, unlike the doubles in AccountResult.
 */
package com.mitario.deliver.data.api.result;

/**
 * 用户信息
 */

public class UserResult {

    public final int id;
    public final int riderid;
    public final int balance;
    public final int Bond;
    public final int Frozen_amount;

    public UserResult(int id, int riderid, int balance, int bond, int frozen_amount) {
        this.id = id;
        this.riderid = riderid;
        this.balance = balance;
        Bond = bond;
        Frozen_amount = frozen_amount;
    }
}
