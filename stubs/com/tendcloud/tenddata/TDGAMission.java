/* Stand-in for TalkingData's mission (level) reporting: records each call in
 * TalkingDataGA.calls. */
package com.tendcloud.tenddata;

public class TDGAMission {

    public static void onBegin(String missionId) {
        TalkingDataGA.calls.add("TDGAMission.onBegin:" + missionId);
    }

    public static void onCompleted(String missionId) {
        TalkingDataGA.calls.add("TDGAMission.onCompleted:" + missionId);
    }

    public static void onFailed(String missionId, String cause) {
        TalkingDataGA.calls.add("TDGAMission.onFailed:" + missionId + "|" + cause);
    }
}
