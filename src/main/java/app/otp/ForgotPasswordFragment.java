/*
 * Runs the forgot-password form, with a login ID field and an SSID field whose text callbacks keep
 * loginId and ssid current. submitForm, reached by Enter on the SSID field, marks each blank field
 * red through EditTextErrorTask. Only when both fields are filled does it show the loading overlay
 * and dispatch an Event to the forgot-password URL. Reply models at levels 38 and 39 arrive in
 * onSettingChanged, which hides the overlay. onCreateView must store the views before
 * onViewCreated can attach the callbacks and the OK button listener.
 */
package app.otp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;

import app.base.DataSource;
import app.config.AlertDialogs;
import app.base.EditTextCallbacks;
import app.base2.WorkspaceFragment;
import app.derivatives2.MainViews;
import app.lang.Language;
import app.click.ButtonClickListener;
import app.common.ArrayUtils;
import app.order.view.UiUpdateTask;
import app.model.BaseModel;
import app.model.Entity;
import app.event.Event;
import app.quote.ui2.ActionRunnable;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.text.StringUtils;
import app.types.OrderAction;
import app.types.QuoteField;
import app.types.Theme;
import app.util.MarketHelper;
import app.util.RequestBuilder;

import java.util.Locale;

//Forgot password Form
public class ForgotPasswordFragment extends WorkspaceFragment
                                                 implements EditTextCallbacks {
    /**
     * Reused MainViews holder whose slots keep this form's views under their own names:
     * compositeCtrl is the login ID field, shareButton the SSID field, refreshLayout the OK button
     * and titleImage the progress bar.
     */
    public final MainViews formViews;
    /**
     * The field that last gained focus through a non-null call; onFocusLost clears it only when
     * that same field loses focus.
     */
    public CustEditText focusedField;
    /**
     * Copy of the login ID field's text, set by onTextChanged and blanked by onClearClicked;
     * submitForm validates this copy, not the view.
     */
    public String loginId;
    public String ssid;

    public ForgotPasswordFragment() {
        super();
        this.formViews = new MainViews();
        this.focusedField = null;
        this.loginId = null;
        this.ssid = null;
        this.mainType = OrderAction.ForgotPassword;
    }

    @Override
    public final void onSettingChanged(Entity changedItem){
        BaseModel m = ((changedItem instanceof BaseModel) ? (BaseModel)changedItem : null);
        if(m != null){
            switch (ArrayUtils.ordinal(m.level)) {
            // For the reset page's replies (levels 38 and 39, as the phone's ForgotPwdFragment
            // takes them), the stored inputs are cleared only when the model is active; a refusal
            // shows the server's code and text, as the phone's does. The overlay is hidden either way.
            case 38:
            case 39: {
                if (m.active) {
                    this.ssid = "";
                    this.loginId = "";
                    MarketHelper.runOnUi(
                            new ActionRunnable(6, this)
                            , this.activity);
                } else {
                    AlertDialogs.showMessageWithTitle(MarketHelper.getString2(StringIds.TT_FORGOT_PW), m.code, m.text, true);
                }
                this.setOverlayShown(false);
                break;
            }
            default: {
                break;
            }
            }
        }
    }

    @Override
    public final void onPendingRefreshDone(boolean view_initialized) {
        // Always passes true upward, whatever the argument.
        super.onPendingRefreshDone(true);
    }

    @Override
    public final void onEnterPressed(CustEditText editText) {
        if(editText == null){
            return;
        }
        // Only the SSID field ends the form. Enter in the login ID field moves focus on, and Enter
        // in any other field only stops editing.
        boolean pressedSsid = false;
        if(editText == this.formViews.compositeCtrl){
            // do nothing
        }else if(editText == this.formViews.shareButton){
            pressedSsid = true;
        }

        if(pressedSsid){
            // For the SSID field handleFocus runs with false before editing stops, the same step
            // onFocusLost takes.
            this.handleFocus(editText, false);
        }
        editText.setHighlight(false);
        editText.stopEditing();
        if(editText == this.formViews.compositeCtrl){
            // go to SSID edit text
            this.onFocusGained((CustEditText)this.formViews.shareButton);
        }else if(pressedSsid){
            // go to submit
            this.submitForm((CustButton)this.formViews.refreshLayout);
        }
    }
    @Override
    public final void onFocusGained(CustEditText editText) {
        WorkspaceFragment.rememberEditText(editText);
        int loginIdTip = StringIds.LBL_LOGIN_ID;
        int ssidTip = StringIds.LBL_SSID;
        // Both fields go back to their non-error white style with their own placeholders before
        // the new field is highlighted, so red marks from a failed submit clear on any focus
        // change. A null argument, as onLayoutChanged passes, only restyles.
        MarketHelper.runOnUi(new EditTextErrorTask((CustEditText)this.formViews.compositeCtrl, false,
                DrawableIds.bg_edit_text_white_flatten,
                DrawableIds.bg_edit_text_white_flatten_red,
                DrawableIds.bg_edit_text_white_flatten_highlight,
                loginIdTip, 1), this.activity);
        MarketHelper.runOnUi(new EditTextErrorTask((CustEditText)this.formViews.shareButton, false,
                DrawableIds.bg_edit_text_white_flatten,
                DrawableIds.bg_edit_text_white_flatten_red,
                DrawableIds.bg_edit_text_white_flatten_highlight,
                ssidTip, 1), this.activity);
        if(editText != null){
            this.focusedField = editText;
            editText.setHighlight(true);
            this.focusedField.startEditing();
        }
    }

    @Override
    public final void onFocusLost(CustEditText editText) {
        if(editText == null){
            return;
        }
        // A focus loss on a different field leaves the tracked field unchanged.
        if(this.focusedField == editText){
            this.handleFocus(editText, false);
            this.focusedField = null;
        }
        editText.setHighlight(false);
        editText.stopEditing();
    }

    @Override
    public final void onStateChanged(Theme v) {
        super.onStateChanged(v);
        // The fields have the white backgrounds of EditTextErrorTask: dark text.
        if (this.formViews.compositeCtrl != null) {
            ((CustEditText) this.formViews.compositeCtrl).setTextColor(Color.BLACK);
        }
        if (this.formViews.shareButton != null) {
            ((CustEditText) this.formViews.shareButton).setTextColor(Color.BLACK);
        }
    }

    @Override
    public final void onLayoutChanged(Language v) {
        this.updateTitleWidth();
        // The fields' placeholders, in the language, as a focus change styles them.
        this.onFocusGained(null);
    }
    @Override
    public final void markPendingRefresh() {
        this.isPendingRefresh = true;
    }

    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ){
        View view;
        TextView v;
        MainViews formViews;

        int layoutMode = this.settings.layoutMode;
        int vId = LayoutIds.forgotpassword_view_ctrl;
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        view = inflater.inflate(vId, container, false);

        formViews = this.formViews;
        formViews.searchLabel = (TextView)view.findViewById(ViewIds.lbl_Title);
        v = (TextView)view.findViewById(ViewIds.lbl_Remark);
        formViews.topLogo = v;

        vId = ViewIds.edit_SSID;
        // The callbacks and submitForm tell the two fields apart by these stored references, so
        // the slots must not be swapped.
        formViews.shareButton = (CustEditText)view.findViewById(vId);

        vId = ViewIds.edit_LoginID;
        formViews.compositeCtrl = (CustEditText)view.findViewById(vId);

        //animation progress bar
        vId = ViewIds.iconLoading;
        formViews.titleImage = (ProgressBar)view.findViewById(vId);
        vId = ViewIds.btn_OK;
        formViews.refreshLayout = (CustButton) view.findViewById(vId);
        return view;
    }
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // Each view is null-checked before wiring; the callbacks set here route typing, Enter,
        // clear and focus events to this fragment.
        if(this.formViews.refreshLayout != null){
            ((CustButton)this.formViews.refreshLayout).setOnClickListener(new ButtonClickListener(15,this));
        }

        if(this.formViews.shareButton != null){
            ((CustEditText)this.formViews.shareButton).callbacks = this;
        }
        if(this.formViews.compositeCtrl != null){
            ((CustEditText)this.formViews.compositeCtrl).callbacks = this;
        }
    }

    @Override
    public final void onEvent(DataSource dataSource, QuoteField quoteField) {
        super.onEvent(dataSource, quoteField);
    }

    @Override
    public final void onClearClicked(CustEditText editText) {
        // Clearing a field blanks only its stored string, so the next submit flags that field.
        if(editText == this.formViews.compositeCtrl){
            this.loginId = "";
        }else if(editText == this.formViews.shareButton){
            this.ssid = "";
        }
    }

    @Override
    public final void onTextChanged(CustEditText editText, String input) {
        if(editText == this.formViews.compositeCtrl){
            this.loginId = input;
        }else if(editText == this.formViews.shareButton){
            this.ssid = input;
        }
    }

    @Override
    public final void setOverlayShown(boolean show) {
        // The overlay state goes to UiUpdateTask with code 11, posted through runOnUi on this
        // fragment's activity.
        MarketHelper.runOnUi(new UiUpdateTask(this, show, 11), this.activity);
    }

    public final void submitForm(View view) {
        // Only a CustButton can trigger a submit; the view is not used beyond this check.
        if(!(view instanceof  CustButton)){
            return;
        }
        //判断SSID是否为空
        int ssidTip = StringIds.LBL_SSID;

        boolean ssidEmpty = StringUtils.isBlank(this.ssid);
        // Each field is restyled from its own blank check whether or not the other passed, so both
        // errors can show together.
        MarketHelper.runOnUi(new EditTextErrorTask((CustEditText)this.formViews.shareButton, ssidEmpty,
                DrawableIds.bg_edit_text_white_flatten,
                DrawableIds.bg_edit_text_white_flatten_red,
                DrawableIds.bg_edit_text_white_flatten_highlight,
                ssidTip, 1), this.activity);
        boolean valid = !ssidEmpty;

        //判断登录ID是否为空
        int strId = StringIds.LBL_LOGIN_ID;
        boolean blank = StringUtils.isBlank(this.loginId);
        MarketHelper.runOnUi(new EditTextErrorTask((CustEditText)this.formViews.compositeCtrl, blank,
                DrawableIds.bg_edit_text_white_flatten,
                DrawableIds.bg_edit_text_white_flatten_red,
                DrawableIds.bg_edit_text_white_flatten_highlight,
                strId, 1), this.activity);
        // valid ends true only when neither stored string is blank.
        valid = valid & !blank;

        if(valid){
            // show the loading overlay
            this.setOverlayShown(true);

            String argsParameters = RequestBuilder.buildAuthQuery(this.loginId, this.ssid, null);
            String url = this.tradeState.getForgotPasswordUrl();
            // parameters go in the query string unless sent as a payload
            String urlString;
            String payload = null;
            // With isBlocked false the query goes after '?', so URL U and query Q give "U?Q"; with
            // isBlocked true the bare URL is sent, the query becomes the payload and the event
            // type is 40 instead of 39. Locale.US keeps the formatting independent of the device
            // locale.
            if(!this.connection.isBlocked){
                urlString = String.format(Locale.US, "%s?%s", url, argsParameters);
            }else{
                urlString = url;
                payload = argsParameters;
            }

            // A blank URL is not sent, so the overlay shown above is hidden again instead of
            // staying on.
            if(!StringUtils.isBlank(urlString)){
                Event event = new Event();
                event.url = urlString;
                int eventCode = this.connection.isBlocked
                        ? 40 : 39;
                event.type = eventCode;
                if(payload != null){
                    event.payload = payload;
                    event.hasPayload = true;
                }
                this.dispatchRequestWithText(urlString, event);
            }else{
                this.setOverlayShown(false);
            }
        }
    }
}
