/* Stand-in for TalkingData's player account: one account object per id, whose setters are
 * recorded in TalkingDataGA.calls. */
package com.tendcloud.tenddata;

import java.util.HashMap;
import java.util.Map;

public class TDGAAccount {

    public enum AccountType {
        ANONYMOUS, REGISTERED, SINA_WEIBO, QQ, QQ_WEIBO, ND91,
        TYPE1, TYPE2, TYPE3, TYPE4, TYPE5, TYPE6, TYPE7, TYPE8, TYPE9, TYPE10
    }

    public enum Gender {
        UNKNOW, MALE, FEMALE
    }

    private static final Map<String, TDGAAccount> accounts = new HashMap<String, TDGAAccount>();

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Unlike TalkingData's SDK, which reports the account to its service, this stub only keeps the
     * account in memory and appends a line to TalkingDataGA.calls.
     */
    public static synchronized TDGAAccount setAccount(String accountId) {
        TalkingDataGA.calls.add("TDGAAccount.setAccount:" + accountId);
        TDGAAccount account = accounts.get(accountId);
        if (account == null) {
            account = new TDGAAccount(accountId);
            accounts.put(accountId, account);
        }
        return account;
    }

    private void record(String name, Object value) {
        TalkingDataGA.calls.add("TDGAAccount." + name + ":" + accountId + "|" + value);
    }

    public void setAccountType(AccountType type) {
        record("setAccountType", type);
    }

    public void setAccountName(String name) {
        record("setAccountName", name);
    }

    public void setLevel(int level) {
        record("setLevel", level);
    }

    public void setGender(Gender gender) {
        record("setGender", gender);
    }

    public void setAge(int age) {
        record("setAge", age);
    }

    public void setGameServer(String server) {
        record("setGameServer", server);
    }
}
