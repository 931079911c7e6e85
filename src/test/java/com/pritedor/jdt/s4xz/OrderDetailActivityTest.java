/*
 * Stores two orders, opens the detail of one through its intent extra and edits its title in the
 * dialog layer, checking the counter, the clear button and each refusal. A successful rename
 * changes the title and the Realm row, and the content stays.
 */
package com.pritedor.jdt.s4xz;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pritedor.jdt.s4xz.bean.RecordResult;

import org.junit.Test;

/** Job 12: an order's detail. */
public class OrderDetailActivityTest extends AppTestBase {

    @Test
    public void showsTheOrderAndRenamesItWithTheCountAndClearButton() {
        RecordResult order = store("周会", true, 1000, "");
        realm().executeTransaction(r -> order.setContent("本周计划"));
        // A second order, so renaming to a name that is already taken can be refused.
        store("月会", true, 500, "");
        OrderDetailActivity detail = launch(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("recordResult", order));
        assertEquals("周会", text(detail, R.id.tvPageTitle));
        assertEquals("本周计划", text(detail, R.id.tvContent));

        click(detail, R.id.ivEditTitle);
        EditText input = layerView(detail, R.id.etFileTitle);
        assertEquals("周会", input.getText().toString());
        // The counter counts characters: 周会 is 2 and 周会纪要 is 4.
        assertEquals("2", text(layerView(detail, R.id.tvWordCount)));
        input.setText("周会纪要");
        assertEquals("4", text(layerView(detail, R.id.tvWordCount)));
        // Clearing empties the field, sets the counter to 0 and hides the clear button.
        click(layerView(detail, R.id.ivDeleteWord));
        assertEquals("0", text(layerView(detail, R.id.tvWordCount)));
        assertEquals(View.GONE, layerView(detail, R.id.ivDeleteWord).getVisibility());
        click(layerView(detail, R.id.ivSure));
        // An empty title is refused with the hint toast.
        assertEquals(detail.getString(R.string.hint_input_title), latestToast());

        input.setText("月会");
        click(layerView(detail, R.id.ivSure));
        // The name of the other order is refused with toast_exist_record.
        assertEquals(detail.getString(R.string.toast_exist_record), latestToast());

        input.setText("周会纪要");
        click(layerView(detail, R.id.ivSure));
        assertEquals("周会纪要", text(detail, R.id.tvPageTitle));
        // The renamed row is found by its new name and still holds the old content.
        assertEquals("本周计划", realm().where(RecordResult.class).equalTo("fileName", "周会纪要").findFirst().getContent());
    }
}
