/*
 * Turns the share-platform mask of a ChannelShareInfo into a list of Yodo1SNSType values, then
 * shares at once when the list holds one platform or builds a Yodo1ShareDialog when it holds
 * several. Before routing, the chosen platform may change the same info object: Moments sets its
 * moments flag, and a composite-image request swaps in a poster path. The caller learns the
 * outcome only through the Yodo1ShareCallback, whether from the routed adapter, the dialog's exit
 * or the empty-list failure.
 */
package com.drateno.sdk.share;

import android.app.Activity;

import com.drateno.android.sdk.local.Yodo1ShareLocal;
import com.drateno.android.sdk.view.Yodo1ShareDialog;
import com.drateno.sdk.kit.YLog;
import com.drateno.share.ShareAdapterBase;
import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.constants.Yodo1SNSType;
import com.drateno.share.entry.ChannelShareInfo;

import java.util.ArrayList;

/**
 * Share adapter registered under the code "Drateno"; it picks target platforms from the
 * share-platform bitmask and hands each pick to the routing in ShareAdapterBase.shareTo.
 */
public class ShareAdapterDrateno extends ShareAdapterBase {

    /**
     * The factory stores this adapter under this code, and the code is also the suffix of this
     * class name.
     */
    @Override
    public String getShareCode() {
        return "Drateno";
    }

    @Override
    public void showShare(Activity activity, final ChannelShareInfo info, final Yodo1ShareCallback callback) {
        // An empty list means no known platform bit is set in the mask, so it reaches the error
        // branch with result 2 and a null type.
        ArrayList<Yodo1SNSType> sysTypes = snsContents(info.getshareplatform());
        if (sysTypes != null && sysTypes.size() > 0) {
            // With exactly one platform no dialog is built, and the info is prepared and routed
            // straight away.
            if (sysTypes.size() == 1) {
                Yodo1SNSType type = sysTypes.get(0);
                YLog.i("ShareAdapterDrateno, 跳到指定分享 - " + sysTypes.get(0));
                if (type == Yodo1SNSType.Yodo1SNSTypeWeixinMoments) {
                    info.setIsShareMoments(true);
                }
                // The poster is built before shareTo, so the routed adapter reads the composed
                // image path from info instead of the original.
                if (info.isNeedCompositeImg()) {
                    info.setImgPath(resetShareImagePath(activity, info, type));
                }
                shareTo(activity, type, info, callback);
            } else {
                YLog.i("ShareAdapterDrateno, 打开分享对话框" + sysTypes.size());
                // The anonymous subclass captures activity, info and callback, and info is changed
                // only when the user picks a platform, so exiting leaves it untouched.
                Yodo1ShareDialog dialog = new Yodo1ShareDialog(activity, sysTypes) {
                    @Override
                    public void callShare(Yodo1SNSType type) {
                        dismiss();
                        if (type == Yodo1SNSType.Yodo1SNSTypeWeixinMoments) {
                            info.setIsShareMoments(true);
                        }
                        if (info.isNeedCompositeImg()) {
                            info.setImgPath(resetShareImagePath(activity, info, type));
                        }
                        ShareAdapterDrateno.this.shareTo(activity, type, info, callback);
                    }
                };
                // Leaving without a pick reports result 0, message cancel and the None type, the
                // only multi-platform outcome that skips shareTo.
                dialog.setExitListener(new Yodo1ShareDialog.ShareExitListener() {
                    @Override
                    public void onExit() {
                        if (callback != null) {
                            callback.onResult(0, "cancel",
                                    Yodo1SNSType.Yodo1SNSTypeNone);
                        }
                    }
                });
            }
        } else {
            YLog.e("ShareAdapterDrateno , 不支持此类型分享， 请正确设置info内shareplatform的值。 info.getshareplatform() = "
                    + info.getshareplatform());
            if (callback != null) {
                callback.onResult(2, "没有可以用于分享的客户端平台", null);
            }
        }

    }

    /**
     * Composes the poster from the info's current image path, QR logo, icon name, share URL and QR
     * text for the given platform, and returns its path, which callers store back into info.
     */
    private String resetShareImagePath(Activity activity, ChannelShareInfo info, Yodo1SNSType type) {
        return Yodo1ShareLocal.getYodo1Poster(activity,
                info.getImgPath(),
                info.getQrShareLogo(),
                info.getIconName(),
                info.getShareUrl(),
                info.getQrText(),
                type);
    }

    /**
     * Tests each bit in a fixed order, so the list reads Moments, Contacts, QQ, Weibo, Facebook,
     * Instagram, Twitter. For example, a mask with only the QQ and Moments bits set gives
     * [WeixinMoments, TencentQQ], and a mask with no known bit gives an empty list, never null.
     */
    private ArrayList<Yodo1SNSType> snsContents(int type) {
        ArrayList<Yodo1SNSType> contents = new ArrayList<Yodo1SNSType>();
        if ((Yodo1SNSType.Yodo1SNSTypeWeixinMoments.getValue() & type) == Yodo1SNSType.Yodo1SNSTypeWeixinMoments
                .getValue()) {
            contents.add(Yodo1SNSType.Yodo1SNSTypeWeixinMoments);
        }

        if ((Yodo1SNSType.Yodo1SNSTypeWeixinContacts.getValue() & type) == Yodo1SNSType.Yodo1SNSTypeWeixinContacts
                .getValue()) {
            contents.add(Yodo1SNSType.Yodo1SNSTypeWeixinContacts);
        }

        if ((Yodo1SNSType.Yodo1SNSTypeTencentQQ.getValue() & type) == Yodo1SNSType.Yodo1SNSTypeTencentQQ.getValue()) {
            contents.add(Yodo1SNSType.Yodo1SNSTypeTencentQQ);
        }

        if ((Yodo1SNSType.Yodo1SNSTypeSinaWeibo.getValue() & type) == Yodo1SNSType.Yodo1SNSTypeSinaWeibo.getValue()) {
            contents.add(Yodo1SNSType.Yodo1SNSTypeSinaWeibo);
        }
        if ((Yodo1SNSType.Yodo1SNSTypeFacebook.getValue() & type) == Yodo1SNSType.Yodo1SNSTypeFacebook.getValue()) {
            contents.add(Yodo1SNSType.Yodo1SNSTypeFacebook);
        }

        if ((Yodo1SNSType.Yodo1SNSTypeInstagram.getValue() & type) == Yodo1SNSType.Yodo1SNSTypeInstagram.getValue()) {
            contents.add(Yodo1SNSType.Yodo1SNSTypeInstagram);
        }

        if ((Yodo1SNSType.Yodo1SNSTypeTwitter.getValue() & type) == Yodo1SNSType.Yodo1SNSTypeTwitter.getValue()) {
            contents.add(Yodo1SNSType.Yodo1SNSTypeTwitter);
        }

        // When every bit of the All value is present, the list is all seven platforms, in place of
        // any added above.
        if ((Yodo1SNSType.Yodo1SNSTypeAll.getValue() & type) == Yodo1SNSType.Yodo1SNSTypeAll.getValue()) {
            // The All list puts Contacts ahead of Moments, the reverse of the per-bit order above.
            contents.clear();
            contents.add(Yodo1SNSType.Yodo1SNSTypeWeixinContacts);
            contents.add(Yodo1SNSType.Yodo1SNSTypeWeixinMoments);
            contents.add(Yodo1SNSType.Yodo1SNSTypeTencentQQ);
            contents.add(Yodo1SNSType.Yodo1SNSTypeSinaWeibo);
            contents.add(Yodo1SNSType.Yodo1SNSTypeFacebook);
            contents.add(Yodo1SNSType.Yodo1SNSTypeInstagram);
            contents.add(Yodo1SNSType.Yodo1SNSTypeTwitter);
        }

        return contents;
    }

}
