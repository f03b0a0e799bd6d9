/*
 * Plain mutable holder of the player's account data passed to the analytics adapters, with
 * copyAccount for a field-by-field copy and a Gender enum that maps to int codes.
 */
package com.drateno.android.dmp;

/**
 * The player account handed to the analytics adapters.
 */
public class Yodo1DMPAccount {

    private String accountId;
    private String accountName;
    private String accountType;
    /**
     * age and level stay 0 and the strings null until their setters are called.
     */
    private int age;
    private String gameServer;
    /**
     * Starts as UNKNOW so getGender has a value before setGender runs; setGender(null) still
     * stores null.
     */
    private Gender gender = Gender.UNKNOW;
    private int level;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getGameServer() {
        return gameServer;
    }

    public void setGameServer(String gameServer) {
        this.gameServer = gameServer;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Copies each of the seven fields into a new instance; the strings are immutable, so later
     * edits to the original do not show in the copy.
     */
    public Yodo1DMPAccount copyAccount() {
        Yodo1DMPAccount account = new Yodo1DMPAccount();
        account.setAccountId(accountId);
        account.setAccountName(accountName);
        account.setAccountType(accountType);
        account.setAge(age);
        account.setGameServer(gameServer);
        account.setGender(gender);
        account.setLevel(level);
        return account;
    }

    public static enum Gender {
        UNKNOW(0),
        MALE(1),
        FEMALE(2);

        private int value;

        private Gender(int value) {
            this.value = value;
        }

        /**
         * A value with no entry gives UNKNOW.
         */
        public static Gender getEntry(int value) {
            // Linear search over the three constants, e.g. getEntry(2) gives FEMALE, while
            // getEntry(5) matches none and falls through.
            for (Gender gender : Gender.values()) {
                if (gender.getValue() == value) {
                    return gender;
                }
            }
            return UNKNOW;
        }

        public int getValue() {
            return value;
        }
    }
}
