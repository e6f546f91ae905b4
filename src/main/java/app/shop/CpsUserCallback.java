/*
 * Callback that receives CPS user info as a CpsUserRespInfo response.
 */
package app.shop;

import com.dorbebex.global.product.entities.CpsUserRespInfo;

public interface CpsUserCallback {
    void onCpsUserInfo(CpsUserRespInfo cpsUserRespInfo);
}
