/*
 * Drives the reason step of an order request form. The user picks a package status and a reason
 * from two dropdown popups, writes a 5 to 500 character description and attaches uploaded images;
 * the next button validates before calling callback.showReason(). bindReasons must run before
 * onEnter, onExit or onClick, since it finds the edit layout, text field, error tip and button
 * they use. StatusSelectListener and ReasonSelectListener read and replace this step's maps, key
 * lists and labels, and write the chosen reason into rmaOrder. onEnter saves the description and
 * hides the editing controls; onExit shows them again.
 */
package app.shop;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vmalldata.bean.localAlbum.SpaceItemDecoration;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.common.view.AutoLineLayoutManager;
import com.dorbebex.global.rma.entities.CreateRmaOrderReq;
import com.dorbebex.global.rma.entities.OrderRepairReason;
import com.dorbebex.global.rma.entities.RmaPhotoInfoVO;
import com.dorbebex.global.rma.entities.UploadImg;
import com.dorbebex.global.rma.view.RmaReqStepTitle;
import com.ixlavik.framework.utils.BaseUtils;
import com.jallevio.login.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public final class RmaReasonStep extends RmaBasePresenter implements View.OnClickListener {
    /**
     * Paths of uploaded images. Both image adapters are built on this same list, so any change
     * here shows in each once it is notified.
     */
    List<String> selectedImagePaths = new ArrayList();
    private RmaReqStepTitle stepTitle;
    private LinearLayout editLayout;
    private EditText additionalEdit;
    TextView additionalErrorTip;
    private RecyclerView imageList;
    ImageGridAdapter imageAdapter;
    private ImageGridAdapter readOnlyImageAdapter;
    private Button nextButton;
    private LinearLayout statusTitleLayout;
    private LinearLayout reasonTitleLayout;
    private SpinnerPopupWindow statusPopup;
    private SpinnerPopupWindow reasonPopup;
    private TextView statusLine;
    private TextView reasonLine;
    /**
     * Maps package status text to reason text to the reason, both levels in first-seen order.
     */
    LinkedHashMap<String, LinkedHashMap<String, OrderRepairReason>> reasonsByStatus;
    /**
     * Reason map of the status now shown; StatusSelectListener swaps it.
     */
    LinkedHashMap<String, OrderRepairReason> currentReasons;
    List<String> statusKeys;
    List<String> reasonKeys;
    TextView statusValueText;
    TextView reasonValueText;
    OptionAdapter reasonAdapter;
    private OptionAdapter statusAdapter;
    private int titleResId;

    RmaReasonStep(Activity activity, RmaOrderContext orderContext, CreateRmaOrderReq req, String rmaNo, ScrollView scrollView) {
        super(activity, orderContext, req, rmaNo, scrollView);
    }

    protected final void initView() {
        // An rmaNo equal to "2" picks the replace-reason title; any other value, including null,
        // picks the return-reason title.
        this.titleResId = ("2".equals(rmaNo) ? R.string.rma_order_replace_reason : R.string.rma_order_return_reason);
        this.stepTitle = this.activity.findViewById(com.dorbebex.global.R.id.rma_req_reason_step);
        this.stepTitle.setOnClickListener(this);
        String title = this.activity.getString(this.titleResId);
        this.stepTitle.stepText.setText("1");
        this.stepTitle.titleText.setText(title);
        this.stepTitle.subtitleText.setText("");
        this.stepTitle.setStatus(1);
    }

    final void bindReasons(List<OrderRepairReason> reasons) {
        this.editLayout = this.activity.findViewById(com.dorbebex.global.R.id.rma_req_reason_edit_ll);
        // When BaseUtils.isListEmpty reports the list empty, no popups are built and
        // statusValueText stays null, so validateSubmit then returns false. The edit layout is
        // looked up before this check, so onEnter and onExit still have it.
        if (!BaseUtils.isListEmpty(reasons)) {
            this.reasonsByStatus = new LinkedHashMap<>();
            // Groups by status, then by reason text: e.g. (A,x), (B,y), (A,z) gives {A: {x, z}, B:
            // {y}}, so statusKeys is [A, B]. A repeated reason text under the same status keeps
            // only the last reason.
            for (OrderRepairReason reason: reasons) {
                String status = reason.getPackageStatusDesc();
                String reason_key = reason.getRepairReasonDesc();
                LinkedHashMap reasonMap = this.reasonsByStatus.get(status);
                if (reasonMap == null) {
                    reasonMap = new LinkedHashMap<>();
                }

                reasonMap.put(reason_key, reason);
                this.reasonsByStatus.put(status, reasonMap);
            }
            this.statusLine = this.activity.findViewById(com.dorbebex.global.R.id.status_line);
            this.reasonLine = this.activity.findViewById(com.dorbebex.global.R.id.reason_line);

            this.statusTitleLayout = this.activity.findViewById(com.dorbebex.global.R.id.rma_req_status_title_layout);
            this.statusValueText = this.statusTitleLayout.findViewById(com.dorbebex.global.R.id.current_rma_reason_tv);
            this.reasonTitleLayout = this.activity.findViewById(com.dorbebex.global.R.id.rma_req_reason_title_layout);
            this.reasonValueText = this.reasonTitleLayout.findViewById(com.dorbebex.global.R.id.current_rma_reason_tv);

            this.statusTitleLayout.setOnClickListener(this);
            this.reasonTitleLayout.setOnClickListener(this);

            this.statusKeys = new ArrayList<>(this.reasonsByStatus.keySet());
            this.statusAdapter = new OptionAdapter(this.activity, this.statusKeys);
            this.statusPopup = new SpinnerPopupWindow(this.activity);
            this.statusPopup.adapter = this.statusAdapter;
            this.statusPopup.listView.setAdapter(this.statusPopup.adapter);
            this.statusPopup.itemSelectListener = new StatusSelectListener(this);
            // The reason popup starts with the reasons of the first status.
            this.currentReasons = this.reasonsByStatus.get(this.statusKeys.get(0));
            String[] reasonStrings = this.currentReasons.keySet().toArray(new String[this.currentReasons.keySet().size()]);
            // This is a fixed-size list; StatusSelectListener later swaps in a new ArrayList
            // rather than changing it.
            this.reasonKeys = Arrays.asList(reasonStrings);
            this.reasonAdapter = new OptionAdapter(this.activity, this.reasonKeys);
            this.reasonPopup = new SpinnerPopupWindow(this.activity);
            this.reasonPopup.adapter = this.reasonAdapter;
            this.reasonPopup.listView.setAdapter(this.reasonPopup.adapter);
            this.reasonPopup.itemSelectListener = new ReasonSelectListener(this);

            if (!BaseUtils.isListEmpty(this.statusKeys)) {
                this.statusValueText.setText(this.statusKeys.get(0));
            }

            // Shows the first reason and writes it into the order, so a default is set even if the
            // user opens neither popup.
            this.refreshReasonDisplay();
        }

        this.additionalEdit = this.activity.findViewById(com.dorbebex.global.R.id.rma_order_reason_additlonal_et);
        this.additionalEdit.addTextChangedListener(new TextWatcher() {
            public final void afterTextChanged(Editable s) {
                // Typing only hides the error tip once the text is valid; only validateSubmit
                // shows it.
                if (!RmaReasonStep.this.isAdditionalInvalid() && RmaReasonStep.this.additionalErrorTip.getVisibility() == View.VISIBLE) {
                    RmaReasonStep.this.additionalErrorTip.setVisibility(View.GONE);
                }

            }

            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.additionalErrorTip = this.activity.findViewById(com.dorbebex.global.R.id.rma_order_reason_additlonal_error_tip);
        // The 5 and 500 here match the bounds in isAdditionalInvalid.
        String tip = String.format(this.activity.getString(R.string.rma_order_reason_invalid), "5", "500");
        this.additionalErrorTip.setText(tip);
        this.imageList = this.activity.findViewById(com.dorbebex.global.R.id.rma_req_reason_upload_edit_rv);
        RecyclerView recyclerView = this.imageList;
        // One pixel dimension, truncated to int, is used both for the layout manager and as the
        // item spacing.
        int column = (int)this.activity.getResources().getDimension(com.dorbebex.global.R.dimen.rma_request_upload_img_offset);
        AutoLineLayoutManager layoutManager = new AutoLineLayoutManager(column);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, column));
        // The editable grid sends its clicks to this step's onClick; the read-only adapter gets no
        // listener and is only refreshed.
        this.imageAdapter = new ImageGridAdapter(this.activity, true, this.selectedImagePaths, this);
        this.imageList.setAdapter(this.imageAdapter);
        this.readOnlyImageAdapter = new ImageGridAdapter(this.activity, false, this.selectedImagePaths, null);
        this.nextButton = this.activity.findViewById(com.dorbebex.global.R.id.reason_next_btn);
        this.nextButton.setOnClickListener(this);
    }

    private void applyDefaultReason() {
        // Copies the package status, repair reason and repair type of the first listed reason into
        // the order, as ReasonSelectListener does for a picked one.
        OrderRepairReason reason = this.currentReasons.get(this.reasonKeys.get(0));
        if (reason != null) {
            this.rmaOrder.setPackageStatus(reason.getPackageStatus());
            this.rmaOrder.setRepairReason(reason.getRepairReason());
            this.rmaOrder.setRepairType(reason.getRepairType());
        }

    }

    final void refreshReasonDisplay() {
        if (!BaseUtils.isListEmpty(this.reasonKeys)) {
            String defaultReason = this.reasonKeys.get(0);
            this.reasonValueText.setText(defaultReason);
            this.applyDefaultReason();
        }

    }

    /**
     * Restores status 1 on the step title and shows the edit area and next button again.
     */
    protected final void onExit() {
        String title = this.activity.getString(this.titleResId);
        this.stepTitle.stepText.setText("1");
        this.stepTitle.titleText.setText(title);
        this.stepTitle.subtitleText.setText("");
        this.stepTitle.setStatus(1);
        this.editLayout.setVisibility(View.VISIBLE);
        this.nextButton.setVisibility(View.VISIBLE);
    }

    protected final void onEnter() {
        this.scrollView.scrollTo(0, 0);
        String title = this.activity.getString(this.titleResId);
        this.stepTitle.stepText.setText("1");
        this.stepTitle.titleText.setText(title);
        this.stepTitle.subtitleText.setText("");
        this.stepTitle.setStatus(3);
        // The description is copied into the order here, not while typing.
        this.rmaOrder.setProblemDescription(this.additionalEdit.getText().toString());
        this.editLayout.setVisibility(View.GONE);
        this.nextButton.setVisibility(View.GONE);
        if (this.readOnlyImageAdapter != null) {
            this.readOnlyImageAdapter.notifyDataSetChanged();
        }

    }

    public final void onClick(View v) {
        int vId = v.getId();
        // Next only moves on to the callback when every check in validateSubmit passes.
        if (vId == com.dorbebex.global.R.id.reason_next_btn) {
            if (this.validateSubmit()) {
                this.callback.showReason();
            }
        }

        // Image picking is skipped when UIUtils.isFastClick(800L) reports a repeated tap.
        if (vId == com.dorbebex.global.R.id.upload_iv && !UIUtils.isFastClick(800L)) {
            this.callback.pickImage();
        }

        if (vId == com.dorbebex.global.R.id.rma_req_step_edit_iv) {
            this.callback.showProductAndAddress();
        } else if (vId == com.dorbebex.global.R.id.close_iv) {
            // The close icon's tag holds the image path. The path is dropped from the list first,
            // then the photo record with the same origin path.
            this.selectedImagePaths.remove(v.getTag());
            this.imageAdapter.notifyDataSetChanged();
            String imageUrl = String.valueOf(v.getTag());
            if (BaseUtils.isEmpty(imageUrl)) {
                return;
            }

            List rmaPhotoInfoVOList = this.rmaOrder.getRmaPhotoList();
            if (BaseUtils.isListEmpty(rmaPhotoInfoVOList)) {
                return;
            }

            // Only the first match is removed. Breaking right after remove also stops the for-each
            // from going on over a changed list, which can throw ConcurrentModificationException.
            for (Object rmaPhotoInfoVo : rmaPhotoInfoVOList) {
                if (((RmaPhotoInfoVO) rmaPhotoInfoVo).getOriginPath().equals(imageUrl)) {
                    rmaPhotoInfoVOList.remove(rmaPhotoInfoVo);
                    break;
                }
            }
        } else if (vId == com.dorbebex.global.R.id.rma_req_status_title_layout) {
            // Each popup is as wide as its title row and opens below its line view.
            this.statusPopup.setWidth(this.statusTitleLayout.getWidth());
            this.statusPopup.showAsDropDown(this.statusLine);
        } else if (vId == com.dorbebex.global.R.id.rma_req_reason_title_layout) {
            this.reasonPopup.setWidth(this.reasonTitleLayout.getWidth());
            this.reasonPopup.showAsDropDown(this.reasonLine);
        }

    }

    final void onUploadResult(UploadImg uploadImg) {
        // An empty path means the upload failed. Error types 1, 2 and 3 show the size, format and
        // network messages; other types show nothing.
        if (TextUtils.isEmpty(uploadImg.getPath())) {
            int errType = uploadImg.getErrType();
            if (errType == 1) {
                ToastUtils.getInstance().showShortToast(this.activity, this.activity.getString(R.string.rma_upload_img_bigger));
            } else if (errType == 2) {
                ToastUtils.getInstance().showShortToast(this.activity, this.activity.getString(R.string.rma_upload_img_format_error));
            } else if (errType == 3) {
                ToastUtils.getInstance().showShortToast(this.activity, this.activity.getString(R.string.rma_upload_img_net_error));
            }
        } else {
            // A success adds the path and refreshes both grids, since both read
            // selectedImagePaths.
            this.selectedImagePaths.add(uploadImg.getPath());
            this.readOnlyImageAdapter.notifyDataSetChanged();
            this.imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks run in order: both labels set, then description length, then network. Only the
     * description failure shows the error tip; the offline case shows a toast instead.
     */
    final boolean validateSubmit() {
        if (this.statusValueText == null || TextUtils.isEmpty(this.statusValueText.getText())) {
            return false;
        }

        if (this.reasonValueText == null || TextUtils.isEmpty(this.reasonValueText.getText())) {
            return false;
        }

        if (isAdditionalInvalid()) {
            this.additionalErrorTip.setVisibility(View.VISIBLE);
            return false;
        }

        if (!BaseUtils.isConnectionAvailable(this.activity)) {
            ToastUtils.getInstance().showShortToast(this.activity, this.activity.getString(R.string.rma_upload_img_net_error));
            return false;
        }

        this.additionalErrorTip.setVisibility(View.GONE);
        return true;
    }

    /**
     * Length must be 5 to 500 inclusive: e.g. 4 or 501 characters is invalid, and 5 is valid.
     */
    final boolean isAdditionalInvalid() {
        return TextUtils.isEmpty(this.additionalEdit.getText()) || this.additionalEdit.getText().length() < 5 || this.additionalEdit.getText().length() > 500;
    }
}
