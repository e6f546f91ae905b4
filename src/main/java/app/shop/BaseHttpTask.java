/*
 * Base for background HTTP jobs: a thread calls run, which hands control to the subclass's
 * getData, and the subclass fetches from url and parses the reply with the shared gson. Error
 * bodies can be parsed into httpErrorEntity, and dealWithError copies a failing result code's
 * message onto a response object.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.bean.BaseHttpResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.utils.BaseUtils;

public abstract class BaseHttpTask<T> implements Runnable {
    public Context context;
    public Gson gson;

    public BaseHttpResp httpErrorEntity;
    public String url;

    public BaseHttpTask(Context context2, String str) {
        this.context = context2;
        this.url = str;
        // Each task gets its own Gson, which subclasses reuse for every parse.
        this.gson = new Gson();
    }

    public abstract void getData();

    @Override
    public void run() {
        getData();
    }

    public void getHttpError(String str) {
        // Empty or null input, or JSON that fails to parse, leaves httpErrorEntity as it was.
        if (!TextUtils.isEmpty(str)) {
            try {
                this.httpErrorEntity = this.gson.fromJson(str, BaseHttpResp.class);
            } catch (JsonSyntaxException e) {
                e.getMessage();
            }
        }
    }

    public <T extends BaseHttpResp> T dealWithError(BaseHttpResp baseHttpResp, T t) {
        if (baseHttpResp != null) {
            // Codes 200916 and 4110002 leave t untouched; 34218 also stamps code "34218"; 35210
            // and any other code only mark failure and copy the info message. A null baseHttpResp
            // returns t as given.
            switch (BaseUtils.string2Int(baseHttpResp.getResultCode())) {
                case 200916:
                case 4110002:
                    break;
                case 34218:
                    t.setSuccess(false);
                    t.setCode("34218");
                    t.setMsg(baseHttpResp.getInfo());
                    break;
                case 35210:
                    t.setSuccess(false);
                    t.setMsg(baseHttpResp.getInfo());
                    break;
                default:
                    t.setSuccess(false);
                    t.setMsg(baseHttpResp.getInfo());
                    break;
            }
        }
        return t;
    }
}
