package app.shop;

import com.android.vmalldata.bean.AgreementState;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The agreement states of the countries, one AgreementState per code, reached through
 * AppContainer.Holder.agreementStore. agreementStates starts as the stored list holds it, so a
 * start that passes no splash (a new country's terms) finds it too; the splash adds the countries
 * it supports. Every change is written back as a JSON list under NATIVE_SITES_AGREEMENT_STATE_LIST.
 */
public final class AgreementStateStore {
    private static final String STATE_LIST_KEY = "NATIVE_SITES_AGREEMENT_STATE_LIST";

    public List<AgreementState> stateList;

    public HashMap<String, AgreementState> agreementStates = new HashMap<>();

    public AgreementStateStore() {
        try {
            stateList = new Gson().fromJson(SharedPerformanceManager.newInstance().getString(STATE_LIST_KEY, ""),
                    new TypeToken<List<AgreementState>>() {
                    }.getType());
        } catch (JsonSyntaxException e) {
            AppLog.getInstance().error("AgreementStateStore", "load");
        }
        if (stateList != null) {
            for (AgreementState state : stateList) {
                agreementStates.put(state.getCountry(), state);
            }
        }
    }

    private AgreementState state(String country) {
        if (agreementStates == null) {
            agreementStates = new HashMap<>();
        }
        AgreementState state = agreementStates.get(country);
        if (state == null) {
            state = new AgreementState(country);
            agreementStates.put(country, state);
        }
        return state;
    }

    /**
     * True when the country's terms were signed and the server reports no newer version since.
     */
    public boolean isAgreementSigned(String country) {
        if (agreementStates == null || !agreementStates.containsKey(country)) {
            return false;
        }
        AgreementState state = agreementStates.get(country);
        return state.isHasSignedAgreement() && !state.isPolicyAgrNew() && !state.isUserAgrNew();
    }

    /**
     * The user agreed to the country's terms here, with the given marketing consent; the signing
     * is still to be uploaded (AgreementSignTask).
     */
    public void setMarketingAgreed(String country, boolean receiveMarketing) {
        AgreementState state = state(country);
        state.setHasSignedAgreement(true);
        state.setHasUploadedAgreement(false);
        state.setPolicyAgrNew(false);
        state.setUserAgrNew(false);
        state.setNeedReceivingNotification(receiveMarketing);
        save();
    }

    public void saveReceivingNotification(String country, boolean receive) {
        state(country).setNeedReceivingNotification(receive);
        save();
    }

    /**
     * The server's answer: the signing is known there (uploaded), signed or not.
     */
    public void markSigned(String country, boolean signed) {
        AgreementState state = state(country);
        state.setHasSignedAgreement(signed);
        state.setHasUploadedAgreement(true);
        save();
    }

    /**
     * Newer versions on the server: the country must sign again.
     */
    public void saveAgreementState(String country, boolean policyAgrNew, boolean userAgrNew) {
        AgreementState state = state(country);
        state.setPolicyAgrNew(policyAgrNew);
        state.setUserAgrNew(userAgrNew);
        save();
    }

    /**
     * The sign state the given user's preferences file holds for the country (stored at logout):
     * 1 signed, 0 not signed, -1 none stored.
     */
    public int getSignState(String country, String userFile) {
        String json = new SharedPerformanceManager(userFile, BaseApplication.getInstance()).getString(STATE_LIST_KEY, "");
        List<AgreementState> states = null;
        try {
            states = new Gson().fromJson(json, new TypeToken<List<AgreementState>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            AppLog.getInstance().error("AgreementStateStore", "getSignState");
        }
        if (states != null) {
            for (AgreementState state : states) {
                if (state != null && country != null && country.equals(state.getCountry())) {
                    return state.isHasSignedAgreement() ? 1 : 0;
                }
            }
        }
        return -1;
    }

    /**
     * How many countries have marketing notifications consented.
     */
    public int getCount() {
        int count = 0;
        if (agreementStates != null) {
            for (AgreementState state : agreementStates.values()) {
                if (state.isNeedReceivingNotification()) {
                    count++;
                }
            }
        }
        return count;
    }

    public void save() {
        stateList = agreementStates == null ? new ArrayList<AgreementState>()
            : new ArrayList<AgreementState>(agreementStates.values());
        String json = "";
        try {
            json = new Gson().toJson(stateList);
        } catch (JsonSyntaxException e) {
            AppLog.getInstance().error("AgreementStateStore", "save");
        }
        SharedPerformanceManager.newInstance().saveString(STATE_LIST_KEY, json);
    }
}
