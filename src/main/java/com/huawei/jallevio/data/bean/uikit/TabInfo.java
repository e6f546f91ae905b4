/*
 * Holds one tab's name, type, icon addresses, related page, red-dot flag and in-memory images, and
 * streams itself to and from JSON by hand. getTabId maps the trimmed type text to a fixed number,
 * dataIsUri tells whether a string starts like a network address, and isDefaultDrawable reports
 * whether no bitmap has been set. writeJson writes the fields in a fixed order behind numbered
 * headers from a JsonWriteable. readJson accepts entries in any order, looks each key up through a
 * FieldIndexReader and skips keys it does not know. Images are written and read through the Gson
 * adapters for Drawable and Bitmap.
 */
package com.huawei.jallevio.data.bean.uikit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;

public class TabInfo
{
    private String tabName;
    
    private String tabType;
    
    private Drawable drawable;
    
    private Bitmap defaultBitmap;
    
    private Bitmap selectedBitmap;
    
    private boolean isDefaultDrawable;
    
    /**
     * The value 1 means the dot is shown; see showRedDot().
     */
    private int showRedDot;
    
    private String iconDefault;
    
    private String iconSelected;
    
    private String relatedPage;
    
    private Drawable default_Gif;
    
    private Drawable selected_Gif;

    /**
     * Compares the trimmed tab type ignoring case, so " Cart " and "CART" both give 4. The type
     * must be non-null, because trim() is called on it before any match. Types outside the five
     * listed ones, such as "search", give 1000.
     */
    public Long getTabId()
    {
        if ("homepage".equalsIgnoreCase(getTabType().trim()))
            return 1L;
        if ("category".equalsIgnoreCase(getTabType().trim()))
            return 2L;
        if ("discovery".equalsIgnoreCase(getTabType().trim()))
            return 3L;
        if ("Cart".equalsIgnoreCase(getTabType().trim()))
            return 4L;
        if ("personal_center".equalsIgnoreCase(getTabType().trim()))
            return 5L;
        
        return 1000L;
    }
    
    /**
     * Returns the stored name when it has at least one character and the empty string otherwise,
     * so callers always get a non-null result.
     */
    public String getTabNameWithContext(Context context)
    {
        if (null != this.tabName && this.tabName.length() > 0)
        {
            return this.tabName;
        }
        else
        {
            return "";
        }
    }
    
    public String getTabType()
    {
        return this.tabType;
    }
    
    public void setTabType(String tabType)
    {
        this.tabType = tabType;
    }
    
    public Drawable getDrawable()
    {
        return this.drawable;
    }
    
    public void setDrawable(Drawable drawable)
    {
        this.drawable = drawable;
    }
    
    public Bitmap getDefaultBitmap()
    {
        return defaultBitmap;
    }
    
    public void setDefaultBitmap(Bitmap defaultBitmap)
    {
        this.defaultBitmap = defaultBitmap;
    }
    
    public Bitmap getSelectedBitmap()
    {
        return selectedBitmap;
    }
    
    public void setSelectedBitmap(Bitmap selectedBitmap)
    {
        this.selectedBitmap = selectedBitmap;
    }
    
    public boolean dataIsUri(String path)
    {
        return path != null
            && (path.startsWith("//") || path.startsWith("://") || path.startsWith("http") || path.startsWith("https"));
    }
    
    public void setTabName(String name)
    {
        this.tabName = name;
    }
    
    /**
     * Only the exact value 1 turns the dot on; 0, 2 or a negative number all give false.
     */
    public boolean showRedDot()
    {
        if (showRedDot == 1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    public void setShowRedDot(int showRedDot)
    {
        this.showRedDot = showRedDot;
    }
    
    public String getDefaultIcon()
    {
        return this.iconDefault;
    }
    
    public void setDefaultIcon(String iconDefault)
    {
        this.iconDefault = iconDefault;
    }
    
    public String getSelectedIcon()
    {
        return this.iconSelected;
    }
    
    public void setSelectedIcon(String iconSelected)
    {
        this.iconSelected = iconSelected;
    }
    
    public String getRelatedPage()
    {
        return this.relatedPage;
    }
    
    public void setRelatedPage(String relatedpage)
    {
        this.relatedPage = relatedpage;
    }
    
    public Drawable getDefault_Gif()
    {
        return default_Gif;
    }
    
    public void setDefault_Gif(Drawable default_Gif)
    {
        this.default_Gif = default_Gif;
    }
    
    public Drawable getSelected_Gif()
    {
        return selected_Gif;
    }
    
    public void setSelected_Gif(Drawable selected_Gif)
    {
        this.selected_Gif = selected_Gif;
    }
    
    /**
     * True only while both bitmaps are null; the Drawable fields play no part in the result.
     */
    public boolean isDefaultDrawable()
    {
        return this.defaultBitmap == null && this.selectedBitmap == null;
    }

    /**
     * Writes the string and image fields first, each behind its own header id, then the two
     * primitives, which have no identity check and so are written every time. A null string
     * becomes JSON null through JsonWriter.value(String).
     */
    public final void writeJson(Gson gson, JsonWriter $jw, JsonWriteable $jh) throws IOException
    {
        $jw.beginObject();
        // a field is never this object, so each field below is always written
        if ((Object) this != tabName)
        {
            $jh.writeHeader($jw, 1108);
            $jw.value(tabName);
        }
        if ((Object) this != tabType)
        {
            $jh.writeHeader($jw, 280);
            $jw.value(tabType);
        }
        if ((Object) this != iconDefault)
        {
            $jh.writeHeader($jw, 641);
            $jw.value(iconDefault);
        }
        if ((Object) this != iconSelected)
        {
            $jh.writeHeader($jw, 940);
            $jw.value(iconSelected);
        }
        if ((Object) this != drawable)
        {
            $jh.writeHeader($jw, 653);
            // The helper is given the declared class and the current value, and the adapter it
            // returns performs the write.
            GsonAdapterHelper.adapterFor(gson, Drawable.class, drawable).write($jw, drawable);
        }
        if ((Object) this != defaultBitmap)
        {
            $jh.writeHeader($jw, 420);
            GsonAdapterHelper.adapterFor(gson, Bitmap.class, defaultBitmap).write($jw, defaultBitmap);
        }
        if ((Object) this != selectedBitmap)
        {
            $jh.writeHeader($jw, 536);
            GsonAdapterHelper.adapterFor(gson, Bitmap.class, selectedBitmap).write($jw, selectedBitmap);
        }
        if ((Object) this != default_Gif)
        {
            $jh.writeHeader($jw, 784);
            GsonAdapterHelper.adapterFor(gson, Drawable.class, default_Gif).write($jw, default_Gif);
        }
        if ((Object) this != selected_Gif)
        {
            $jh.writeHeader($jw, 466);
            GsonAdapterHelper.adapterFor(gson, Drawable.class, selected_Gif).write($jw, selected_Gif);
        }
        if ((Object) this != relatedPage)
        {
            $jh.writeHeader($jw, 1193);
            $jw.value(relatedPage);
        }
        $jh.writeHeader($jw, 130);
        // The boxed count goes through the Number overload of JsonWriter.value and appears as a
        // plain JSON number such as 1.
        $jw.value(Integer.valueOf(showRedDot));
        $jh.writeHeader($jw, 494);
        // Writes the field itself as a JSON true or false; within this class only readJson assigns
        // it.
        $jw.value(isDefaultDrawable);
        $jw.endObject();
    }
    
    /**
     * Fields are filled as their keys arrive, so key order does not matter and a repeated key
     * keeps its last value. A key absent from the object leaves the value the instance already
     * had.
     */
    public final void readJson(Gson gson, JsonReader $jr, FieldIndexReader $fh) throws IOException
    {
        $jr.beginObject();
        while ($jr.hasNext())
        {
            final int $index = $fh.readIndex($jr);
            // Peeked once before the switch; a branch that sees null still calls nextNull so the
            // reader moves past the value before the next key.
            final boolean $nonNull = ($jr.peek() != JsonToken.NULL);
            switch ($index)
            {
                case 355:
                    if ($nonNull)
                    {
                        selected_Gif = gson.getAdapter(Drawable.class).read($jr);
                        break;
                    }
                    selected_Gif = null;
                    $jr.nextNull();
                    break;
                case 267:
                    if ($nonNull)
                    {
                        // nextString also returns number tokens as text, and a boolean becomes its
                        // text, so a type of true is stored as "true".
                        tabType = $jr.peek() != JsonToken.BOOLEAN ? $jr.nextString()
                            : Boolean.toString($jr.nextBoolean());
                        break;
                    }
                    tabType = null;
                    $jr.nextNull();
                    break;
                case 810:
                    if ($nonNull)
                    {
                        iconSelected = $jr.peek() != JsonToken.BOOLEAN ? $jr.nextString()
                            : Boolean.toString($jr.nextBoolean());
                        break;
                    }
                    iconSelected = null;
                    $jr.nextNull();
                    break;
                case 313:
                    if ($nonNull)
                    {
                        relatedPage = $jr.peek() != JsonToken.BOOLEAN ? $jr.nextString()
                            : Boolean.toString($jr.nextBoolean());
                        break;
                    }
                    relatedPage = null;
                    $jr.nextNull();
                    break;
                case 1221:
                    if ($nonNull)
                    {
                        // The Boolean adapter's result is unboxed into the primitive; the null
                        // check above keeps a null from reaching the unboxing.
                        isDefaultDrawable = gson.getAdapter(Boolean.class).read($jr);
                        break;
                    }
                    // For a JSON null the primitive keeps its previous value instead of being
                    // reset.
                    $jr.nextNull();
                    break;
                case 191:
                    if ($nonNull)
                    {
                        defaultBitmap = gson.getAdapter(Bitmap.class).read($jr);
                        break;
                    }
                    defaultBitmap = null;
                    $jr.nextNull();
                    break;
                case 752:
                    if ($nonNull)
                    {
                        iconDefault = $jr.peek() != JsonToken.BOOLEAN ? $jr.nextString()
                            : Boolean.toString($jr.nextBoolean());
                        break;
                    }
                    iconDefault = null;
                    $jr.nextNull();
                    break;
                case 1175:
                    if ($nonNull)
                    {
                        default_Gif = gson.getAdapter(Drawable.class).read($jr);
                        break;
                    }
                    default_Gif = null;
                    $jr.nextNull();
                    break;
                case 1076:
                    if ($nonNull)
                    {
                        try
                        {
                            // nextInt takes an integer number or a numeric string, so 1 and "1"
                            // both give 1. Input such as 1.5 or "yes" raises
                            // NumberFormatException, which is rethrown as Gson's
                            // JsonSyntaxException.
                            showRedDot = $jr.nextInt();
                        }
                        catch (NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                        break;
                    }
                    $jr.nextNull();
                    break;
                case 924:
                    if ($nonNull)
                    {
                        drawable = gson.getAdapter(Drawable.class).read($jr);
                        break;
                    }
                    drawable = null;
                    $jr.nextNull();
                    break;
                case 405:
                    if ($nonNull)
                    {
                        selectedBitmap = gson.getAdapter(Bitmap.class).read($jr);
                        break;
                    }
                    selectedBitmap = null;
                    $jr.nextNull();
                    break;
                case 57:
                    if ($nonNull)
                    {
                        tabName = $jr.peek() != JsonToken.BOOLEAN ? $jr.nextString()
                            : Boolean.toString($jr.nextBoolean());
                        break;
                    }
                    tabName = null;
                    $jr.nextNull();
                    break;
                default:
                    // An unknown key has its whole value skipped, nested objects and arrays
                    // included, so the loop can go on to the next key.
                    $jr.skipValue();
                    break;
            }
        }
        $jr.endObject();
    }
}
