/*
 * Base view for one row of a dynamic address form. Subclasses inflate their layout in createView;
 * this class handles visibility, reading and writing the input, regex validation with error
 * display, and the floating-title animation. setAssociation links rows through the shared
 * AddressFormManager: rules 2 and 3 install callbacks on the row named by the first after-id, and
 * those callbacks write this row's textFilled or lengthLimit, which isRuleSatisfied and
 * checkRelyInput read later. Errors are shown on titleLayout and titleView and reported to the
 * manager by item id, and passing checks clear them.
 */
package app.shop;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.address.dynamicAddress.entities.AddressErrorTipsEnum;
import com.android.address.dynamicAddress.entities.AddressItem;
import com.android.address.dynamicAddress.entities.RelyConfig;
import com.android.hw.address.R;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

public abstract class BaseAddressItemView extends LinearLayout {
    public Context context;
    public EditText inputView;
    public View inputLayout;
    public TextView titleView;
    public View titleLayout;
    public AddressItem item;
    public AddressFormManager parentPage;
    public LengthListener lengthListener;
    /**
     * Rule kind copied from the rely config by setAssociation; 0 means no rule, and
     * isRuleSatisfied returns true for it.
     */
    public int ruleType = 0;
    /**
     * Written by a TextCallback installed on another row: true once that row's address id is
     * non-empty.
     */
    boolean textFilled = false;
    /**
     * Length reported by the linked row through LengthCallback; checkRelyInput adds it to this
     * row's own text length.
     */
    int lengthLimit = 0;
    private TextListener textListener;
    /**
     * Title and hint sizes are used only as a ratio for the title animation; 12 over 14 gives a
     * scale of about 0.857.
     */
    private float titleTextSize;
    private RelyListener relyListener;
    private float hintTextSize;
    /**
     * Stays false below API 17, where the layout direction is not queried, so the title then
     * always slides left.
     */
    private boolean isRtl = false;

    public BaseAddressItemView(Context context, AddressItem addressItem, AddressFormManager addressFormManager) {
        super(context);
        this.context = context;
        this.item = addressItem;
        this.parentPage = addressFormManager;
        this.setOrientation(VERTICAL);
        // Runs the subclass's createView before the sizes and isRtl below are assigned, so
        // createView must not depend on them.
        this.createView();
        this.getLengthErrorTip();
        this.titleTextSize = 12.0f;
        this.hintTextSize = 14.0f;
        Resources resources = this.context.getResources();
        if (Build.VERSION.SDK_INT >= 17) {
            this.isRtl = resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
    }

    protected abstract void createView();

    /**
     * Links this row to others according to its rely config. Views are found through parentPage,
     * so every referenced row must already be registered there; lookups that return null are
     * skipped.
     */
    public void setAssociation() {
        RelyConfig relyConfig = this.item.getRelyConfig();
        if (relyConfig != null) {
            int ruleType = relyConfig.getRuleType();
            int i;
            if (ruleType == 1) {
                this.ruleType = 1;
                List<Integer> afterIds = relyConfig.getAfterIds();
                if (!BaseUtils.isListEmpty(afterIds)) {
                    AddressFormManager addressFormManager = this.parentPage;
                    int id = this.item.getId();
                    if (addressFormManager.itemViewArray != null && addressFormManager.itemViewArray.size() > 0) {
                        // Makes this row the manager's current item and adds every after-id row
                        // found in itemViewArray to relyItems.
                        addressFormManager.currentItem = addressFormManager.getItemView(Integer.valueOf(id));
                        for (i = 0; i < afterIds.size(); i++) {
                            Integer num = afterIds.get(i);
                            BaseAddressItemView baseAddressItemView = addressFormManager.itemViewArray.get(num.intValue());
                            if (baseAddressItemView != null) {
                                addressFormManager.relyItems.add(baseAddressItemView);
                            }
                        }
                    }
                }
            } else if (ruleType == 2) {
                this.ruleType = 2;
                List<Integer> afterIds2 = relyConfig.getAfterIds();
                if (!BaseUtils.isListEmpty(afterIds2)) {
                    // Rules 2 to 4 use only the first after-id.
                    BaseAddressItemView item = this.parentPage.getItemView(afterIds2.get(0));
                    if (item != null) {
                        // When the other row stores an address id, it calls this callback, which
                        // updates this row's textFilled.
                        item.textListener = new TextCallback(this);
                    }
                }
            } else if (ruleType == 3) {
                this.ruleType = 3;
                List<Integer> afterIds3 = relyConfig.getAfterIds();
                if (!BaseUtils.isListEmpty(afterIds3)) {
                    BaseAddressItemView item2 = this.parentPage.getItemView(afterIds3.get(0));
                    if (item2 != null) {
                        // Lengths reported to the other row's lengthListener will set this row's
                        // lengthLimit.
                        item2.lengthListener = new LengthCallback(this);
                    }
                }
            } else if (ruleType == 4) {
                List<Integer> afterIds4 = relyConfig.getAfterIds();
                if (!BaseUtils.isListEmpty(afterIds4)) {
                    BaseAddressItemView item3 = this.parentPage.getItemView(afterIds4.get(0));
                    if (item3 != null) {
                        item3.relyListener = new RuleCallback(this);
                    }
                }
            }
        }
    }

    /**
     * Only hides the row; show() is what makes a hidden row visible again.
     */
    protected void refresh() {
        if (!this.item.isVisiable()) {
            this.inputLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rule 2 passes only when the linked row has a non-empty address id, and rule 3 runs the
     * combined-length check. Every other value, including 0, 1 and 4, passes.
     */
    protected final boolean isRuleSatisfied() {
        int rule = this.ruleType;
        boolean satisfied = true;
        if (rule == 1) {
            return true;
        }
        if (rule == 2) {
            return this.textFilled;
        }
        if (rule == 3) {
            satisfied = this.checkRelyInput();
        } else if (rule != 4) {
            return true;
        }
        return satisfied;
    }

    /**
     * Checks that this row's text plus the linked row's reported length fits the config's two-text
     * limit. Example: 30 characters here, lengthLimit 25 and limit 50 give 55 > 50, so the error
     * tip is shown and false is returned; at 20 characters the sum is 45, which passes and clears
     * any earlier error.
     */
    private boolean checkRelyInput() {
        if (this.item.getRelyConfig() != null) {
            List afterIds = this.item.getRelyConfig().getAfterIds();
            if (!BaseUtils.isListEmpty(afterIds)) {
                Integer num = (Integer) afterIds.get(0);
                int intValue = num.intValue();
                AddressItem addressItem = this.item;
                // A row linked to itself always passes; a null item is compared as id -1.
                if (intValue == (addressItem != null ? addressItem.getId() : -1)) {
                    return true;
                }
                // The check runs only when the linked row validates and this row has an input
                // field; otherwise the method passes without changing the error display.
                if (this.parentPage.getItemView(num).validate() && inputView != null) {
                    int twoTextLengthLimit = this.item.getRelyConfig().getTwoTextLengthLimit();
                    if (inputView.getText().length() + this.lengthLimit > twoTextLengthLimit) {
                        String rely3StrById = AddressErrorTipsEnum.AddressErrorTips.getRely3StrById(this.context, this.item.getRelyConfig().getErrorTipId(), twoTextLengthLimit);
                        View view = this.titleLayout;
                        TextView textView = this.titleView;
                        showError(view, textView, rely3StrById);
                        return false;
                    }
                    View view = this.titleLayout;
                    TextView textView = this.titleView;
                    view.setBackgroundColor(view.getContext().getResources().getColor(R.color.font_color_F0));
                    textView.setText(null);
                }
            }
        }
        return true;
    }

    public final void show() {
        inputLayout.setVisibility(View.VISIBLE);
        onLayoutChanged();
    }

    /**
     * Hook that lets subclasses react when show() makes the row visible.
     */
    protected void onLayoutChanged() {
    }

    /**
     * Hidden rows and rows without an input field read as empty, so their content is ignored;
     * other text is returned trimmed.
     */
    public final String getInputText() {
        View view = inputLayout;
        boolean visible = view != null && view.getVisibility() == View.VISIBLE;
        if (visible) {
            EditText editText = inputView;
            if (editText == null) {
                return "";
            }
            return editText.getText().toString().trim();
        }
        return "";
    }

    /**
     * setAddressIdContent stores the id as the input field's tag. Hidden rows, rows without an
     * input field and untagged inputs return an empty string.
     */
    public final String getAddressId() {
        View view = inputLayout;
        boolean visible = view != null && view.getVisibility() == View.VISIBLE;
        if (visible) {
            View input = inputView;
            if (input == null) {
                return "";
            }
            if (input.getTag() == null) {
                return "";
            }
            return inputView.getTag().toString();
        }
        return "";
    }

    /**
     * Returns true for hidden rows, rows without an input field, optional rows left empty, and
     * rows with no regex map. Otherwise each regex must match the whole trimmed text, and the
     * first one that fails shows its tip and ends the check.
     */
    public boolean validate() {
        boolean visible = false;
        View view = inputLayout;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            visible = true;
        }
        if (!visible) {
            return true;
        }
        EditText editText = inputView;
        if (editText != null) {
            String trim = editText.getText().toString().trim();
            // An empty optional row passes and clears any earlier error, even if its regexes would
            // reject empty text.
            if (this.item.isOptional() && TextUtils.isEmpty(trim)) {
                View titleRow = this.titleLayout;
                TextView textView = this.titleView;
                titleRow.setBackgroundColor(titleRow.getContext().getResources().getColor(R.color.font_color_F0));
                textView.setText(null);
                return true;
            }
            Map regexMap = this.item.getRegexMap();
            if (regexMap == null) {
                return true;
            }
            Iterator it = regexMap.keySet().iterator();
            while (it.hasNext()) {
                Integer num = (Integer) it.next();
                String regex = (String) regexMap.get(num);
                boolean matches = true;
                // A malformed pattern is logged and counted as a failed match.
                try {
                    matches = trim.matches(regex);
                } catch (PatternSyntaxException unused) {
                    AppLog.LogChannel channel = AppLog.companion;
                    AppLog.getInstance().info("BaseAddressItemView", "PatternSyntaxException");
                    matches = false;
                }
                // A match clears the error display and moves on to the next regex.
                if (matches) {
                    view = this.titleLayout;
                    TextView textView = this.titleView;
                    view.setBackgroundColor(view.getContext().getResources().getColor(R.color.font_color_F0));
                    textView.setText(null);
                } else {
                    // The length tip is used when the failing regex's key equals the first key of
                    // the length map. With no length map, or an empty one, the key stays 0, so a
                    // failing regex keyed 0 takes the length branch.
                    int lengthKey = 0;
                    if (this.item.getRegexLengthMap() != null) {
                        Iterator it2 = this.item.getRegexLengthMap().keySet().iterator();
                        if (it2.hasNext()) {
                            lengthKey = ((Integer) it2.next()).intValue();
                        }
                    }
                    String errorTip = "";
                    if (num.intValue() == lengthKey) {
                        errorTip = AddressErrorTipsEnum.AddressErrorTips.getLengthError(this.context, lengthKey, this.getLengthErrorTip());
                    } else if (num.intValue() == 10004) {
                        int intValue = num.intValue();
                        errorTip = AddressErrorTipsEnum.AddressErrorTips.getIninvalidCharError(this.context, intValue, BaseUtils.getInvalidCharStr(this.getInputText(), regex));
                    } else {
                        // Any other key maps straight to a tip by its id.
                        errorTip = AddressErrorTipsEnum.AddressErrorTips.getTipsStrById(this.context, num.intValue());
                    }
                    showError(this.titleLayout, this.titleView, errorTip);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the value of the first entry of the length map in its iteration order, or an empty
     * string when the map is null or empty.
     */
    private String getLengthErrorTip() {
        if (this.item.getRegexLengthMap() != null) {
            Map regexLengthMap = this.item.getRegexLengthMap();
            Iterator it = regexLengthMap.keySet().iterator();
            if (it.hasNext()) {
                return (String) regexLengthMap.get(((Integer) it.next()));
            }
        }
        return "";
    }

    /**
     * Marks the title row as failed and reports this item's id to the manager. Callers clear the
     * error themselves by resetting the background and setting the text to null.
     */
    protected final void showError(View view, TextView textView, String message) {
        view.setBackgroundColor(view.getContext().getResources().getColor(R.color.fail_text_color));
        textView.setText(message);
        this.parentPage.onItemInvalid(this.item.getId());
    }

    /**
     * Writes only to a visible row with an input field; otherwise the text is dropped.
     */
    public void setStrContent(String text) {
        View view = inputLayout;
        if ((view != null && view.getVisibility() == View.VISIBLE) && inputView != null) {
            inputView.setText(text);
        }
    }

    /**
     * Stores the id as the input's tag, which is what getAddressId returns, then notifies any row
     * linked by rule 2 so that its textFilled tracks whether the id is empty.
     */
    public void setAddressIdContent(String addressId) {
        View view = this.inputLayout;
        if ((view != null && view.getVisibility() == View.VISIBLE) && inputView != null) {
            inputView.setTag(addressId);
            TextListener listener = this.textListener;
            if (listener != null) {
                listener.onTextChanged(addressId);
            }
        }
    }

    /**
     * Shrinks the title and moves it above the field. A Boolean tag records that the title is up,
     * so repeated calls do nothing; the tag must be null or a Boolean.
     */
    protected final void animateTitleUp(TextView textView) {
        if (textView.getTag() == null || !((Boolean) textView.getTag()).booleanValue()) {
            int measuredWidth = textView.getMeasuredWidth();
            // A 4 dp gap rounded to whole pixels: density 2.625 gives (int)(10.5 + 0.5) = 11.
            float density = (float) ((int) ((this.context.getResources().getDisplayMetrics().density * 4.0f) + 0.5f));
            float measuredHeight = ((float) textView.getMeasuredHeight()) + density;
            float titleSize = this.titleTextSize;
            float hintSize = this.hintTextSize;
            // Shifts the scaled text so its start edge stays aligned: width 280 at scale 12/14
            // gives 280 × (1 − 0.857) / 2 = 10 px, moved right under RTL and left otherwise.
            float shiftX = ((float) measuredWidth) * (1.0f - (titleSize / hintSize)) / 2.0f;
            float scale = titleSize / hintSize;
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(textView, "TranslationY", new float[]{0.0f, -measuredHeight});
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(textView, "TranslationX", new float[]{0.0f, this.isRtl ? shiftX : -shiftX});
            ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(textView, "scaleX", new float[]{1.0f, scale});
            ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(textView, "scaleY", new float[]{1.0f, scale});
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(new Animator[]{ofFloat, ofFloat2, ofFloat3, ofFloat4});
            animatorSet.setDuration(200);
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.start();
            textView.setTextColor(this.context.getResources().getColor(R.color.address_input_title_text_color));
            textView.setTag(true);
        }
    }

    /**
     * Reverses animateTitleUp with the same offsets, but only when the tag says the title is up,
     * and restores the hint color.
     */
    protected final void animateTitleDown(TextView textView) {
        if (textView.getTag() != null && ((Boolean) textView.getTag()).booleanValue()) {
            int measuredWidth = textView.getMeasuredWidth();
            float density = (float) ((int) ((this.context.getResources().getDisplayMetrics().density * 4.0f) + 0.5f));
            float measuredHeight = ((float) textView.getMeasuredHeight()) + density;
            float titleSize = this.titleTextSize;
            float hintSize = this.hintTextSize;
            float shiftX = ((float) measuredWidth) * (1.0f - (titleSize / hintSize)) / 2.0f;
            float scale = titleSize / hintSize;
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(textView, "TranslationY", new float[]{-measuredHeight, 0.0f});
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(textView, "TranslationX", new float[]{this.isRtl ? shiftX : -shiftX, 0.0f});
            ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(textView, "scaleX", new float[]{scale, 1.0f});
            ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(textView, "scaleY", new float[]{scale, 1.0f});
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(new Animator[]{ofFloat, ofFloat2, ofFloat3, ofFloat4});
            animatorSet.setDuration(200);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.start();
            textView.setTextColor(this.context.getResources().getColor(R.color.address_input_hint_text_color));
            textView.setTag(false);
        }
    }

    public abstract void onRelyClicked();

    interface RelyListener {
    }

    interface TextListener {
        public void onTextChanged(String text);
    }

    interface LengthListener {
        void onLengthChanged(int length);
    }
}
