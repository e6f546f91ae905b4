/*
 * Holds one template: its id, name, description, site list, tab list, other page ids, background
 * colour, related page number, category order rule and content text. It streams itself to and from
 * a JSON object by hand. writeJson writes the fields in a fixed order behind numbered headers,
 * with lists written through adapters built from the list type tokens. readJson maps each key to
 * an index through a FieldIndexReader, fills the matching field and skips the rest. Nested tab
 * lists go through the adapter Gson supplies for TabInfoListTypeToken.
 */
package com.huawei.jallevio.data.bean.uikit;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.JsonWriteable;
import app.shop.LongListTypeToken;
import app.shop.FitSiteListTypeToken;
import app.shop.TabInfoListTypeToken;

public class TemplateInfo
{
    private long templateId;
    
    private String templateName;
    
    private String description;
    
    private List<String> fitSites;
    
    private List<TabInfo> tabInfos;
    
    private List<Long> otherPageIds;
    
    private String bgColor;
    
    /**
     * A page number here, unlike the text relatedPage kept by TabInfo.
     */
    private int relatedPage;
    
    private String categoryListOrderRule;
    
    /**
     * The text of a content template (a policy or notice read by its key).
     */
    private String content;

    public String getContent()
    {
        return content;
    }

    public String getCategoryListOrderRule()
    {
        return categoryListOrderRule;
    }
    
    public void setCategoryListOrderRule(String categoryListOrderRule)
    {
        this.categoryListOrderRule = categoryListOrderRule;
    }
    
    public long getTemplateId()
    {
        return templateId;
    }
    
    public void setTemplateId(long templateId)
    {
        this.templateId = templateId;
    }
    
    public String getTemplateName()
    {
        return templateName;
    }
    
    public void setTemplateName(String templateName)
    {
        this.templateName = templateName;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public List<String> getFitSites()
    {
        return fitSites;
    }
    
    public void setFitSites(List<String> fitSites)
    {
        this.fitSites = fitSites;
    }
    
    public List<TabInfo> getTabInfos()
    {
        return tabInfos;
    }
    
    public void setTabInfos(List<TabInfo> tabInfos)
    {
        this.tabInfos = tabInfos;
    }
    
    public List<Long> getOtherPageIds()
    {
        return otherPageIds;
    }
    
    public void setOtherPageIds(List<Long> otherPageIds)
    {
        this.otherPageIds = otherPageIds;
    }
    
    /**
     * Builds the text from templateId, name, description and the three lists; list contents appear
     * through each List's own toString.
     */
    @Override
    public String toString()
    {
        return "TemplateInfo{" + "templateId=" + templateId + ", templateName='" + templateName + '\''
            + ", description='" + description + '\'' + ", fitSites=" + fitSites + ", tabInfos=" + tabInfos
            + ", otherPageIds=" + otherPageIds + '}';
    }
    
    public String getBgColor()
    {
        return bgColor;
    }
    
    public void setBgColor(String bgColor)
    {
        this.bgColor = bgColor;
    }

    public int getRelatedPage()
    {
        return relatedPage;
    }

    public void setRelatedPage(int relatedPage)
    {
        this.relatedPage = relatedPage;
    }

    /**
     * Writes categoryListOrderRule first and the rest in a fixed order. templateId and relatedPage
     * are primitives with no identity check, so they are written every time. The list fields go
     * through listAdapterFor with a fresh type token on each call.
     */
    public final void writeJson(Gson gson, JsonWriter $jw, JsonWriteable $jh) throws IOException
    {
        $jw.beginObject();
        // a field is never this object, so each field below is always written
        if ((Object) this != categoryListOrderRule)
        {
            $jh.writeHeader($jw, 865);
            $jw.value(categoryListOrderRule);
        }
        $jh.writeHeader($jw, 1011);
        // The primitive long class is passed along with the boxed id, so the helper is asked for
        // an adapter for long.
        GsonAdapterHelper.adapterFor(gson, long.class, templateId).write($jw, templateId);
        if ((Object) this != templateName)
        {
            $jh.writeHeader($jw, 800);
            $jw.value(templateName);
        }
        if ((Object) this != description)
        {
            $jh.writeHeader($jw, 1117);
            $jw.value(description);
        }
        if (this != fitSites)
        {
            $jh.writeHeader($jw, 1187);
            // A new token on each call gives the helper the List<String> element type; a null list
            // is handed to the adapter's write as null.
            GsonAdapterHelper.listAdapterFor(gson, new FitSiteListTypeToken(), fitSites).write($jw, fitSites);
        }
        if (this != tabInfos)
        {
            $jh.writeHeader($jw, 440);
            GsonAdapterHelper.listAdapterFor(gson, new TabInfoListTypeToken(), tabInfos).write($jw, tabInfos);
        }
        if ((Object) this != bgColor)
        {
            $jh.writeHeader($jw, 1158);
            $jw.value(bgColor);
        }
        $jh.writeHeader($jw, 1193);
        $jw.value(Integer.valueOf(relatedPage));
        if (this != otherPageIds)
        {
            $jh.writeHeader($jw, 331);
            GsonAdapterHelper.listAdapterFor(gson, new LongListTypeToken(), otherPageIds).write($jw, otherPageIds);
        }
        $jw.endObject();
    }
    
    /**
     * Keys may come in any order, and a repeated key keeps its last value. A field whose key is
     * absent keeps what the instance already held, so reading into a used instance mixes old and
     * new values.
     */
    public final void readJson(Gson gson, JsonReader $jr, FieldIndexReader $fh) throws IOException
    {
        $jr.beginObject();
        while ($jr.hasNext())
        {
            // readIndex consumes the key and yields the number the switch tests; the peek that
            // follows looks at the value.
            final int $index = $fh.readIndex($jr);
            final boolean $nonNull = ($jr.peek() != JsonToken.NULL);
            switch ($index)
            {
                case 394:
                    if ($nonNull)
                    {
                        bgColor = $jr.peek() != JsonToken.BOOLEAN ? $jr.nextString()
                            : Boolean.toString($jr.nextBoolean());
                        break;
                    }
                    bgColor = null;
                    $jr.nextNull();
                    break;
                case 246:
                    if ($nonNull)
                    {
                        // The boxed Long is unboxed into the primitive id; a JSON null takes the
                        // branch below and leaves the id unchanged.
                        templateId = gson.getAdapter(Long.class).read($jr);
                        break;
                    }
                    $jr.nextNull();
                    break;
                case 276:
                    if ($nonNull)
                    {
                        // Gson builds the List<Long> adapter from the token each time; a JSON
                        // array such as [3, 7] becomes a two-element list.
                        otherPageIds = gson.getAdapter(new LongListTypeToken()).read($jr);
                        break;
                    }
                    otherPageIds = null;
                    $jr.nextNull();
                    break;
                case 857:
                    if ($nonNull)
                    {
                        fitSites =
                            gson.getAdapter(new FitSiteListTypeToken()).read($jr);
                        break;
                    }
                    fitSites = null;
                    $jr.nextNull();
                    break;
                case 1057:
                    if ($nonNull)
                    {
                        templateName = $jr.peek() != JsonToken.BOOLEAN ? $jr.nextString()
                            : Boolean.toString($jr.nextBoolean());
                        break;
                    }
                    templateName = null;
                    $jr.nextNull();
                    break;
                case 996:
                    if ($nonNull)
                    {
                        tabInfos = gson.getAdapter(new TabInfoListTypeToken()).read($jr);
                        break;
                    }
                    tabInfos = null;
                    $jr.nextNull();
                    break;
                case 313:
                    if ($nonNull)
                    {
                        try
                        {
                            // A numeric string also works, so "4" gives 4, while 4.5 or "x" raises
                            // NumberFormatException, rethrown as JsonSyntaxException.
                            relatedPage = $jr.nextInt();
                        }
                        catch (NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                        break;
                    }
                    // A JSON null leaves relatedPage at its earlier value rather than setting it
                    // to zero.
                    $jr.nextNull();
                    break;
                case 616:
                    if ($nonNull)
                    {
                        // Like every string field here, a boolean token is stored as its text, so
                        // true becomes "true".
                        categoryListOrderRule = $jr.peek() != JsonToken.BOOLEAN ? $jr.nextString()
                            : Boolean.toString($jr.nextBoolean());
                        break;
                    }
                    categoryListOrderRule = null;
                    $jr.nextNull();
                    break;
                case 779:
                    if ($nonNull)
                    {
                        description = $jr.peek() != JsonToken.BOOLEAN ? $jr.nextString()
                            : Boolean.toString($jr.nextBoolean());
                        break;
                    }
                    description = null;
                    $jr.nextNull();
                    break;
                case 975:
                    if ($nonNull)
                    {
                        // content is filled only here; the class gives it a getter but no setter.
                        content = $jr.peek() != JsonToken.BOOLEAN ? $jr.nextString()
                            : Boolean.toString($jr.nextBoolean());
                        break;
                    }
                    content = null;
                    $jr.nextNull();
                    break;
                default:
                    // Unrecognised keys are skipped along with any nested value.
                    $jr.skipValue();
                    break;
            }
        }
        $jr.endObject();
    }
}
