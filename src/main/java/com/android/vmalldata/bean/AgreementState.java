package com.android.vmalldata.bean;

/**
 * The agreement state of one country: whether the user signed its terms, whether the signing was
 * uploaded, the marketing-notification consent, and whether the server reports a newer privacy
 * policy or user agreement. Kept by AgreementStateStore and stored as JSON (Gson field names).
 */
public class AgreementState {
    private String country;
    private boolean hasSignedAgreement;
    private boolean hasUploadedAgreement;
    private boolean needReceivingNotification;
    private boolean policyAgrNew;
    private boolean userAgrNew;
    private boolean canBackFromServer;

    public AgreementState(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public boolean isHasSignedAgreement() {
        return hasSignedAgreement;
    }

    public void setHasSignedAgreement(boolean hasSignedAgreement) {
        this.hasSignedAgreement = hasSignedAgreement;
    }

    public boolean isHasUploadedAgreement() {
        return hasUploadedAgreement;
    }

    public void setHasUploadedAgreement(boolean hasUploadedAgreement) {
        this.hasUploadedAgreement = hasUploadedAgreement;
    }

    public boolean isNeedReceivingNotification() {
        return needReceivingNotification;
    }

    public void setNeedReceivingNotification(boolean needReceivingNotification) {
        this.needReceivingNotification = needReceivingNotification;
    }

    public boolean isPolicyAgrNew() {
        return policyAgrNew;
    }

    public void setPolicyAgrNew(boolean policyAgrNew) {
        this.policyAgrNew = policyAgrNew;
    }

    public boolean isUserAgrNew() {
        return userAgrNew;
    }

    public void setUserAgrNew(boolean userAgrNew) {
        this.userAgrNew = userAgrNew;
    }

    public boolean isCanBackFromServer() {
        return canBackFromServer;
    }

    public void setCanBackFromServer(boolean canBackFromServer) {
        this.canBackFromServer = canBackFromServer;
    }
}
