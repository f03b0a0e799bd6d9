package com.drateno.example;

import com.drateno.advert.cocos.CocosYodo1Advert;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the game's C++ side of CocosYodo1Advert's natives under Robolectric: each call is
 * recorded as text (e.g. "showVideoEvent(1)") and printed.
 */
@Implements(CocosYodo1Advert.class)
public class ShadowCocosYodo1Advert {

    /**
     * Kept for the whole process and never cleared here. Iterating it still needs the list's own
     * lock.
     */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private static void record(String call) {
        calls.add(call);
        System.out.println("[cocos] " + call);
    }

    @Implementation
    protected static void showInterstitialAdEvent(int event) {
        record("showInterstitialAdEvent(" + event + ")");
    }

    @Implementation
    protected static void showVideoEvent(int event) {
        record("showVideoEvent(" + event + ")");
    }

    @Implementation
    protected static void showBanner(int event) {
        record("showBanner(" + event + ")");
    }
}
