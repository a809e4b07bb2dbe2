/*
 * Builds SdkInstallmentAdapter over two plans: one single payment, and one in three parts with a
 * fee. It takes both rows from getView and checks their texts and which parts are visible. It then
 * selects the first row with onItemClick and checks that the check mark moves to it.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.creditpay.InstallmentItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkInstallmentAdapterTest {

    private static InstallmentItem item(String count, String each, String fee, String total) {
        InstallmentItem item = new InstallmentItem();
        item.setInstalments(count);
        item.setEachWareAmount(each);
        item.setEachWareFee(fee);
        item.setFinalAmount(total);
        return item;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowThePlansAndOnlyTheChosenOneOpens() {
        CashierApplication.setmContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<InstallmentItem> items = new ArrayList<InstallmentItem>();
        items.add(item("1", "100.00", "0", "100.00"));
        items.add(item("3", "33.34", "0.50", "101.50"));
        // The third argument is 1, and before any click only the second row shows its hide view.
        // Rows are built with no convertView and no parent.
        SdkInstallmentAdapter adapter = new SdkInstallmentAdapter(activity, items, 1);

        View first = adapter.getView(0, null, null);
        View second = adapter.getView(1, null, null);
        assertEquals(activity.getString(R.string.sdk2_repay_one, "100.00"), text(first, R.id.sdk2_installment_detail));
        assertEquals(activity.getString(R.string.sdk2_installments_each, "33.34", "0.50"), text(second, R.id.sdk2_installment_detail));
        // The three-part plan shows 33.34 each plus a 0.50 fee and 101.50 in total. The single
        // plan shows only its 100.00.
        assertEquals(activity.getString(R.string.sdk2_installment_paymoney, "101.50"), text(second, R.id.sdk2_installment_money));
        assertEquals(View.GONE, first.findViewById(R.id.sdk2_installment_hideview).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.sdk2_installment_hideview).getVisibility());

        // The asserts below read the rows returned before the click, so they pass only if
        // onItemClick updates those same views.
        adapter.onItemClick(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.sdk2_installment_check).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.sdk2_installment_check).getVisibility());
        assertEquals(activity.getString(R.string.sdk2_num_installment, "3"), text(second, R.id.sdk2_installment_num));
    }
}
