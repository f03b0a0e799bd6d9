/*
 * Composes a share image on a white canvas: a screenshot with margins, with a logo strip beneath
 * it scaled to 1/2.7 of the screenshot width. When drawing it is allowed, a QR code for the URL
 * and red caption text sit beside the logo strip. Margins scale against a 1024-pixel reference
 * through getSize, and text size through getTextSize, so the layout keeps its proportions at any
 * screenshot resolution. Logo and QR icon bitmaps are loaded from the app's assets by
 * getImageFromAssetsFile.
 */
package com.drateno.android.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.sdk.kit.YLog;
import com.drateno.share.constants.Yodo1SNSType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class YBitmapUtils {
    /**
     * Reference dimensions: a size given for a 1024x1024 image is scaled by the smaller of
     * width/1024 and height/1024.
     */
    public static final int WIDTH_BASIC = 1024;
    public static final int HEIGHT_BASIC = 1024;

    /**
     * background 将背景，二维码，logo图片拼接
     *
     * @param context      上下文
     * @param picturePath 拼接的截图路径
     * @param logoAssetPath 拼接的logo的名称
     * @param iconAssetPath 二维码图标
     * @param url           二维码上的url
     * @param txt     二维码旁的文字
     * @param snsType 分享平台
     * @return 拼接后的图片，截图不存在或无法解码时为null
     */
    public static Bitmap add2Bitmap(final Activity context, final String picturePath, final String logoAssetPath, String iconAssetPath, final String url, final String txt, Yodo1SNSType snsType) {
        Bitmap b_background;
        //背景图片
        File file = new File(picturePath);
        if (!file.exists()) {
            YLog.e("生成图片失败，指定的图片地址不存在 : " + picturePath + ", 如果图片地址正确，请检查应用是否拥有读取SD卡权限");
            b_background = null;
        } else {
            Bitmap b_picture = BitmapFactory.decodeFile(picturePath);
            if (b_picture == null) {
                return null;
            }

            // 拼接的logo
            Bitmap b_logo = getImageFromAssetsFile(context, logoAssetPath);
            Bitmap b_icon = null;

            int p_width = b_picture.getWidth();
            int p_height = b_picture.getHeight();

            if (!TextUtils.isEmpty(iconAssetPath)) {
                b_icon = getImageFromAssetsFile(context, iconAssetPath);
            }

            /****logo条logo缩放 start  ***/
            // 紧跟图片宽度的2.7分之一
            float logoRatio = b_picture.getWidth() / 2.7f / b_logo.getWidth();
            // For a 1080-wide screenshot and a 400-wide logo, logoRatio = 1080 / 2.7 / 400 = 1.0,
            // so the logo keeps its size. Its scaled height then sets the QR code's side.
            Matrix matrix = new Matrix();
            matrix.postScale(logoRatio, logoRatio);
            Bitmap resizeBmp = Bitmap.createBitmap(b_logo, 0, 0, b_logo.getWidth(), b_logo.getHeight(), matrix, true);
            /****logo条logo缩放 end  ***/

            // 拼接的二维码 尺寸跟随logo尺寸的缩放而缩放
            int qr_width = resizeBmp.getHeight();
            Bitmap b_qr = null;


            if (!TextUtils.isEmpty((url))) {
                // The QR code is square, with its side equal to the scaled logo height and the
                // optional asset icon passed in. An empty url leaves b_qr null, which selects the
                // logo-only layout below.
                b_qr = YQRCodeUtils.createQRImage(url, qr_width, qr_width, b_icon, null);
            }
            // background的宽高为 3部分合起来
            int width_background = b_picture.getWidth() + getSize(context,p_width,p_height,50) ;
            int height_background = b_picture.getHeight() + getSize(context,p_width,p_height,50)
                    + qr_width + getSize(context,p_width,p_height,20);

            YLog.i("createBitmap, backgroundWidth = " + width_background + ", height = " + height_background);
            // 初始化画布为指定大小，否则logo，二维码无法排布
            b_background = Bitmap.createBitmap(width_background, height_background, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(b_background);
            //画布的颜色
            canvas.drawColor(Color.WHITE);

            //logo条的绘制纵坐标
            int logo_y_point = b_picture.getHeight() + getSize(context,p_width,p_height,50) ;

            // 设置背景画笔--不透明
            Paint paint = new Paint();

            // 将背景图片绘制到画布上
            canvas.drawBitmap(b_picture, getSize(context,p_width,p_height,25), getSize(context,p_width,p_height,25), paint);

            YLog.i("channelCode="+Yodo1Builder.getInstance().getChannelCode());
            // 腾讯微信渠道及Facebook分享不绘制二维码
            if (null != b_qr && !(Yodo1Builder.getInstance().getChannelCode().equals("TXWX")) && snsType != Yodo1SNSType.Yodo1SNSTypeFacebook) {
                //---------拼接二维码--------------
                // 将logo图片绘制到画布上(logo条)
                canvas.drawBitmap(resizeBmp, getSize(context,p_width,p_height,25), logo_y_point, paint);

                // 将二维码绘制到画布上 横坐标为 (width_background / 2)
                int qr_x_point = width_background / 2;
                int qr_y_point = logo_y_point;
                // The QR code starts at the canvas's horizontal centre, its top aligned with the
                // logo strip at logo_y_point.
                canvas.drawBitmap(b_qr, qr_x_point, qr_y_point, paint);

                //---------拼接文字--------------
                //文字的X 坐标为  (width_background / 2) + qr_width + 间距
                if (!TextUtils.isEmpty(txt)) {
                    // The text box runs from 5 scaled pixels right of the QR code to the right
                    // margin, and StaticLayout wraps the caption within that width.
                    int txt_x_point = width_background / 2 + qr_width + getSize(context,p_width,p_height,5);
                    TextPaint textPaint = new TextPaint();
                    textPaint.setColor(Color.RED);
                    textPaint.setFakeBoldText(true);
                    // Text size comes from the canvas size, not the screenshot: a 1133x2100 canvas
                    // gives round(30 × min(1.106, 2.051)) = 33.
                    textPaint.setTextSize(getTextSize(width_background,height_background));

                    StaticLayout layout = new StaticLayout(txt, textPaint, width_background - getSize(context,p_width,p_height,25) - txt_x_point, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

                    //Y坐标为 二维码中间的位置--字体中间的位置
                    canvas.translate(txt_x_point, logo_y_point + resizeBmp.getHeight() / 2 - layout.getHeight() / 2);
                    layout.draw(canvas);
                }
            } else {

                // 不需要绘制二维码时，直接将logo绘制在中心位置
                canvas.drawBitmap(resizeBmp, (width_background - resizeBmp.getWidth()) / 2, logo_y_point, paint);
            }
            // 保存图片的参数
            int flags = Canvas.MATRIX_SAVE_FLAG
                    | Canvas.CLIP_SAVE_FLAG
                    | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                    | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG;

            canvas.save(flags);
            canvas.restore();
        }
        return b_background;
    }

    /**
     * Rounds size × min(p_width/1024, p_height/1024); context is not read. For a 720x1280
     * screenshot the ratio is 0.703, so 50 becomes 35.
     */
    private static int getSize(Activity context,int p_width, int p_height,int size) {

        float ratioWidth = p_width / (float) WIDTH_BASIC;
        float ratioHeight = p_height / (float) HEIGHT_BASIC;
        double ratio = Math.min(ratioWidth,ratioHeight);
        return (int) Math.round(size * ratio);
    }
    /**
     * Applies the same scaling to a base of 30 and returns the result as a long, which the caller
     * uses as a pixel text size.
     */
    public static long getTextSize(int width,int height) {

        float ratioWidth = width / (float) WIDTH_BASIC;
        float ratioHeight = height / (float) HEIGHT_BASIC;
        double ratio = Math.min(ratioWidth,ratioHeight);

        return Math.round(30 * ratio);
    }
    // 从Assets中读取图片
    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        // fileName is a path inside the assets folder. The method returns null if the asset cannot
        // be opened or decoded, and an IOException is only printed.
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }
}
