/*
 * Describes one shipment option through its identity, texts, money amounts, ordering and
 * visibility, as a plain bean with hand-written streaming JSON conversion. writeJson produces a
 * flat object with no inherited part. readJson fills fields from an object whose keys a
 * FieldIndexReader turns into integer ids, and it skips any id it does not know. Primitive fields
 * are written on every call, and reference fields are read back as null when the JSON holds null.
 */
package com.dorbebex.global.order.entities;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;

public class ShipmentModeInfo {
    /**
     * 物流方式信息实体类
     */
    private long deliveryId;        //物流方式ID

    private String deliveryName;    //物流名称

    private String description; //描述

    private String deliveryDays; //时效

    /**
     * BigDecimal keeps amounts exact, so a charge of 0.10 added to 0.20 gives 0.30, where double
     * arithmetic would drift.
     */
    private BigDecimal deliveryCharge;  //运费

    private BigDecimal freeBase;    //免运费基数

    private int sortOrder;  //顺序

    private boolean isVisible; //是否可见

    public long getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(long deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDeliveryDays() {
        return deliveryDays;
    }

    public void setDeliveryDays(String deliveryDays) {
        this.deliveryDays = deliveryDays;
    }

    public BigDecimal getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(BigDecimal deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public BigDecimal getFreeBase() {
        return freeBase;
    }

    public void setFreeBase(BigDecimal freeBase) {
        this.freeBase = freeBase;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /**
     * Money values go through Gson's BigDecimal adapter, while sortOrder and isVisible are written
     * directly on every call.
     */
    public final void writeJson(Gson gson, JsonWriter writer, JsonWriteable filter) throws IOException {
        writer.beginObject();
        filter.writeName(writer, 29);
        // Boxing lets the id pass through a Gson adapter whose write method takes an object.
        Long boxedDeliveryId = deliveryId;
        GsonAdapterHelper.adapterFor(gson, long.class, boxedDeliveryId).write(writer, boxedDeliveryId);
        if ((Object) this != deliveryName) {
            filter.writeName(writer, 1024);
            writer.value(deliveryName);
        }
        if ((Object) this != description) {
            filter.writeName(writer, 1117);
            writer.value(description);
        }
        if ((Object) this != deliveryDays) {
            filter.writeName(writer, 985);
            writer.value(deliveryDays);
        }
        if ((Object) this != this.deliveryCharge) {
            filter.writeName(writer, 846);
            BigDecimal deliveryCharge = this.deliveryCharge;
            GsonAdapterHelper.adapterFor(gson, BigDecimal.class, deliveryCharge).write(writer, deliveryCharge);
        }
        if ((Object) this != this.freeBase) {
            filter.writeName(writer, 586);
            BigDecimal freeBase = this.freeBase;
            GsonAdapterHelper.adapterFor(gson, BigDecimal.class, freeBase).write(writer, freeBase);
        }
        filter.writeName(writer, 191);
        // Boxed so JsonWriter.value(Number) writes a JSON number.
        writer.value(Integer.valueOf(sortOrder));
        filter.writeName(writer, 816);
        writer.value(isVisible);
        writer.endObject();
    }

    /**
     * A single loop drives the read: each handled non-null value ends with continue, and a null on
     * a known id falls through to nextNull at the bottom.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIndexReader context) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = context.readFieldId(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (fieldId == 3) {
                if (notNull) {
                    // The Boolean adapter result is unboxed; a null leaves visibility unchanged.
                    isVisible = gson.getAdapter(Boolean.class).read(reader);
                    continue;
                }
            } else if (fieldId == 90) {
                if (notNull) {
                    try {
                        // nextInt also accepts a quoted integer, so "2" gives 2, but 2.5 throws
                        // NumberFormatException, rethrown as JsonSyntaxException.
                        sortOrder = reader.nextInt();
                        continue;
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                }
            } else if (fieldId == 349) {
                if (notNull) {
                    // A number 3 read by nextString becomes "3"; a boolean becomes "true" or
                    // "false".
                    deliveryDays = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                            : Boolean.toString(reader.nextBoolean());
                    continue;
                }
                deliveryDays = null;
            } else if (fieldId == 535) {
                if (notNull) {
                    // Read through the Long adapter and unboxed; a JSON null keeps the previous
                    // id, which is 0 on a new instance.
                    deliveryId = gson.getAdapter(Long.class).read(reader);
                    continue;
                }
            } else if (fieldId == 779) {
                if (notNull) {
                    description = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                            : Boolean.toString(reader.nextBoolean());
                    continue;
                }
                description = null;
            } else if (fieldId == 786) {
                if (notNull) {
                    // An explicit null clears the amount instead of keeping the old value.
                    freeBase = gson.getAdapter(BigDecimal.class).read(reader);
                    continue;
                }
                freeBase = null;
            } else if (fieldId == 822) {
                if (notNull) {
                    deliveryCharge = gson.getAdapter(BigDecimal.class).read(reader);
                    continue;
                }
                deliveryCharge = null;
            } else if (fieldId == 869) {
                if (notNull) {
                    deliveryName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                            : Boolean.toString(reader.nextBoolean());
                    continue;
                }
                deliveryName = null;
            } else {
                // With no base class to defer to, unknown ids are discarded along with any nested
                // value.
                reader.skipValue();
                continue;
            }
            // Consumes the null so the next readFieldId call starts at a name; for primitive
            // fields this is the only effect of a null.
            reader.nextNull();
        }
        reader.endObject();
    }
}
