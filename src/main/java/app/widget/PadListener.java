package app.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.view.ValueListener;

import java.util.ArrayList;

/**
 * Number pad shown as a popover to enter one whole value, such as an indicator period. binding
 * holds the background (f), the value field (g) and the back key (h). Confirm hands the value
 * and tag to host.
 */
public final class PadListener extends RelativeLayout implements View.OnClickListener {
    public static final int[] keyIds = new int[]{
            ViewIds.btn_keypad_Zero, ViewIds.btn_keypad_1, ViewIds.btn_keypad_2, ViewIds.btn_keypad_3,
            ViewIds.btn_keypad_4, ViewIds.btn_keypad_5, ViewIds.btn_keypad_6, ViewIds.btn_keypad_7,
            ViewIds.btn_keypad_8, ViewIds.btn_keypad_9};

    public final androidx.fragment.app.f_2 binding = new androidx.fragment.app.f_2();
    public final ArrayList<Button> keys = new ArrayList<>();
    public final StringBuilder input = new StringBuilder();
    public ValueListener host;
    public int mode;
    public int capLength = 3;
    public String tag;

    public PadListener(Activity activity) {
        super(activity);
        ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(LayoutIds.uc_num_pad_view, this, true);
        this.binding.f = (RelativeLayout) findViewById(ViewIds.view_NumPad);
        this.binding.g = (CustEditText) findViewById(ViewIds.txt_Qty);
        this.binding.h = (ImageButton) findViewById(ViewIds.btn_keypad_Back);
        for (int i = 0; i < keyIds.length; i++) {
            Button key = (Button) findViewById(keyIds[i]);
            if (key != null) {
                key.setTag(String.valueOf(i));
                key.setOnClickListener(this);
                this.keys.add(key);
            }
        }
        if (this.binding.h != null) {
            ((ImageButton) this.binding.h).setOnClickListener(this);
        }
        View confirm = findViewById(ViewIds.btn_keypad_Confirm);
        if (confirm != null) {
            confirm.setOnClickListener(this);
        }
        if (this.binding.g != null) {
            ((CustEditText) this.binding.g).setCapText(this.capLength);
        }
    }

    public final void setValue(int value) {
        this.input.setLength(0);
        // 0 shows an empty field, so the first digit replaces it.
        if (value > 0) {
            this.input.append(value);
        }
    }

    /**
     * Shows the current value in the field; called each time the pad opens.
     */
    public final void show() {
        if (this.binding.g != null) {
            ((CustEditText) this.binding.g).setText(this.input.toString());
        }
    }

    @Override
    public final void onClick(View view) {
        if (view == this.binding.h) {
            if (this.input.length() > 0) {
                this.input.setLength(this.input.length() - 1);
            }
        } else if (view.getId() == ViewIds.btn_keypad_Confirm) {
            // An empty field confirms nothing. The host gets the tag and the whole value.
            if (this.host != null && this.input.length() > 0) {
                this.host.onValueSelected(this.tag, Integer.parseInt(this.input.toString()));
            }
            return;
        } else if (this.input.length() < this.capLength) {
            this.input.append((String) view.getTag());
        }
        show();
    }
}
