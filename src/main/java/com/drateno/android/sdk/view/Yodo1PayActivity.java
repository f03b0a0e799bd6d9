/*
 * Shows a product's name and price with one button per payment type, then hands the chosen type,
 * the product and the game's extra string to Yodo1PayHelper.startPay. onCreate reads the intent
 * extras, resolves the product id through ProductData.build and builds the buttons in the order of
 * the type array. An unknown product ends the screen at once after reporting status 0 with no
 * product. A button press closes the screen before the payment starts, and back reports status 2
 * with the resolved product.
 */
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.exception.ProductNotFindException;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.helper.Yodo1PayHelper;
import com.drateno.sdk.adapter.callback.Yodo1PayViewCallback;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.YLog;

/**
 * The cashier: lists the pay types it was given (extra "type", int[] of PayType values; without it
 * the own cashier's WeChat and Alipay), and pays the product ("product_id", "game_extra") with the
 * one chosen. Back reports a cancel.
 */
public class Yodo1PayActivity extends Activity {
    /**
     * Set only when ProductData.build succeeded; otherwise onCreate finishes before any button
     * exists.
     */
    private ProductData productData;
    private String gameExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RR.layout(this, "drateno_pay_layout"));
        String productId = getIntent().getStringExtra("product_id");
        gameExtra = getIntent().getStringExtra("game_extra");
        int[] types = getIntent().getIntArrayExtra("type");
        if (types == null) {
            // Default when the caller passes no types: two buttons, WeChat first, then Alipay.
            types = new int[]{Yodo1PayViewCallback.Platform.WECHAT.val(), Yodo1PayViewCallback.Platform.ALIPAY.val()};
        }
        try {
            productData = ProductData.build(productId);
        } catch (ProductNotFindException e) {
            YLog.e("Yodo1PayActivity, unknown product: " + productId);
            // Status 0 goes out with null product data, since none could be resolved.
            Yodo1PayHelper.getInstance().purchased(0, "", null, PayType.channel);
            finish();
            return;
        }

        TextView title = findViewById(RR.id(this, "drateno_pay_title"));
        // The localized heading, a line break, then the name and the display price separated by
        // two spaces.
        title.setText(RR.stringTo(this, "drateno_string_pay_title") + "\n" + productData.getProductName()
                + "  " + productData.getPriceDisplay());
        LinearLayout typeList = findViewById(RR.id(this, "drateno_pay_types"));
        for (int type : types) {
            // Final so each click listener keeps its own type; every array entry gets a button,
            // duplicates included.
            final PayType payType = PayType.getEntry(type);
            Button button = new Button(this);
            button.setText(payType.getName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YLog.i("Yodo1PayActivity, pay with " + payType);
                    // the pay runs on the game's activity, which receives the sign-in and store results
                    Activity gameActivity = Yodo1Builder.getInstance().getActivity();
                    // finish() only schedules the close, so productData and gameExtra are still
                    // readable in the call below.
                    finish();
                    Yodo1PayHelper.getInstance().startPay(gameActivity != null ? gameActivity : Yodo1PayActivity.this,
                            payType, productData, gameExtra);
                }
            });
            typeList.addView(button);
        }
    }

    @Override
    public void onBackPressed() {
        Yodo1PayHelper.getInstance().purchased(2, "", productData, null);
        super.onBackPressed();
    }
}
