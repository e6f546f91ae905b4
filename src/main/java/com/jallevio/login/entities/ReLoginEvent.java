/*
 * Event type with no fields or methods of its own; everything comes from EventEntity.
 */
package com.jallevio.login.entities;

import com.android.vmalldata.bean.EventEntity;

public class ReLoginEvent extends EventEntity {
}
