/*
 * Holds an account's balance, bond and frozen amount as doubles, each starting at 0.0 and then set
 * by the constructor.
 */
package com.mitario.deliver.data.api.result;

/**
 * 账户信息
 */

public class AccountResult {

    public double balance = 0.0;//余额
    public double Bond = 0.0;//保证金
    public double Frozen_amount = 0.0;//冻结金额

    public AccountResult(double balance, double bond, double frozen_amount) {
        this.balance = balance;
        Bond = bond;
        Frozen_amount = frozen_amount;
    }
}
