/*
 * Hosts an embedded live chat window and hands its image-pick requests to the system chooser.
 * onCreate reads a stored JSON template, takes two values from it to build the chat window's
 * config, and sets the window up once. System back, the search bar's back icon and onDestroy each
 * run the same teardown, which ends by nulling chatWindow, so whichever runs later skips it. Picks
 * started with request code 21354 return in onActivityResult, which resolves the chosen item and
 * passes it to the window's pending upload callback.
 */
package app.shop;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.TemplateShared;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.view.SearchBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.R;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.livechatinc.inappchat.ChatWindowConfig;
import com.livechatinc.inappchat.ChatWindowView;
import com.jallevio.message.entities.CustomOnlineEntity;

import java.io.File;

@Route(path = "/page/chatlive")
public class CustomerLiveChatActivity extends BaseFragmentActivity implements ChatWindowView.ChatWindowEventsListener,
        SearchBar.OnClickBackIconListener {
    /**
     * Set in onCreate and nulled by each teardown; every later use checks it for null first.
     */
    private ChatWindowView chatWindow;
    private SearchBar searchBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_livechat);
        searchBar = findViewById(com.jallevio.login.R.id.search_bar);
        searchBar.setOnClickBackIconListener(this);
        CustomOnlineEntity customOnlineEntity = null;
        // If the key is absent the empty default makes Gson return null rather than throw, so both
        // ids stay null.
        String savedData = TemplateShared.newInstance(CustomerLiveChatActivity.this)
                .getTemplateContent("app_customer_online", "");
        String sessionId = null;
        String groupId = null;
        try {
            Gson gson = new Gson();
            customOnlineEntity = gson.fromJson(savedData, CustomOnlineEntity.class);
        } catch (JsonSyntaxException e) {
            AppLog.Companion.debug("CustomerLiveChatActivity", "JsonSyntaxException");
        }
        // linkUrl becomes the first config argument and actionText the second; with no parsed
        // entity both are passed as null.
        if(customOnlineEntity != null) {
            sessionId = customOnlineEntity.linkUrl;
            groupId = customOnlineEntity.actionText;
        }
        chatWindow = findViewById(R.id.embedded_chat_window);
        ChatWindowConfig chatWindowConfig = new ChatWindowConfig(sessionId, groupId,
                "", "");
        // Setup runs only on a window not yet initialized, and the config and listener are set
        // before initialize() is called.
        if (!chatWindow.initialized) {
            chatWindow.setUpWindow(chatWindowConfig);
            chatWindow.setUpListener(this);
            chatWindow.initialize();
        }
        chatWindow.setVisibility(View.VISIBLE);
        FireBaseManager.getInstance();
        FireBaseManager.logScreenView("LiveChatPage");
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden while the window still exists, before the chat view is torn down.
        hideKeyboard();
        if(chatWindow != null) {
            // Teardown order: detach the child views, cancel any pending page load, drop the
            // listener, release, then null the field so onDestroy does not repeat it.
            chatWindow.removeAllViews();
            if (chatWindow.pageLoadTask != null) {
                chatWindow.pageLoadTask.cancel(true);
                chatWindow.pageLoadTask = null;
            }
            chatWindow.chatWindowListener = null;
            chatWindow.release();
            chatWindow = null;
        }
        // Nothing is released twice here: a teardown that already ran left chatWindow null.
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideKeyboard();
    }

    @Override
    public void onDestroy() {
        if(chatWindow != null) {
            chatWindow.removeAllViews();
            if (chatWindow.pageLoadTask != null) {
                chatWindow.pageLoadTask.cancel(true);
                chatWindow.pageLoadTask = null;
            }
            chatWindow.chatWindowListener = null;
            chatWindow.release();
            chatWindow = null;
        }
        super.onDestroy();
    }

    /**
     * peekDecorView returns null when no decor view has been created yet, and in that case there
     * is nothing to hide.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public final void onStartFilePickerActivity() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // This request code must match the check in onActivityResult, or the pick result is
            // never delivered.
            startActivityForResult(Intent.createChooser(intent, getResources()
                    .getString(com.jallevio.login.R.string.choose_album_title)), 21354);
        } catch (Exception localException) {
            AppLog.getInstance()
                    .error("CustomerLiveChatActivity", "onStartFilePickerActivity error : ");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or results that arrive after teardown, go straight to
        // super.
        if (chatWindow != null && requestCode == 21354) {
            if (resultCode == RESULT_OK && data != null) {
                // There are three delivery paths. uriArrayUploadCallback takes a Uri array.
                // uriUploadCallback takes the raw Uri when isPreKitKat() is true, and otherwise a
                // file Uri resolved from it.
                if (chatWindow.uriArrayUploadCallback != null) {
                    Uri[] results = null;
                    try {
                        // The whole data string is parsed into a one-element array, so multiple
                        // selections are not split out.
                        results = new Uri[]{SafeUriUtils.parse(data.getDataString())};
                    } catch (Exception e) {
                        // an unparsable result is delivered as null
                    }
                    chatWindow.uriArrayUploadCallback.onReceiveValue(results);
                    chatWindow.uriArrayUploadCallback = null;
                } else if (ChatWindowView.isPreKitKat()) {
                    try {
                        // On any failure uriUploadCallback is still cleared, but nothing is delivered.
                        chatWindow.uriUploadCallback.onReceiveValue(data.getData());
                        chatWindow.uriUploadCallback = null;
                    } catch (Exception e) {
                        chatWindow.uriUploadCallback = null;
                    }
                } else {
                    Uri result = null;
                    try {
                        // Resolve the picked content to a file path on the device
                        Context context = chatWindow.getContext();
                        Uri uri = data.getData();
                        String path;
                        // Only document URIs get provider-specific handling; any other URI is
                        // treated by scheme below.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                                && DocumentsContract.isDocumentUri(context, uri)) {
                            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                                // For an id such as "primary:DCIM/a.jpg", type is "primary" and
                                // relativePath is "DCIM/a.jpg", giving the external storage
                                // directory plus "/DCIM/a.jpg". Any text after a second colon is
                                // dropped.
                                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                                String type = parts.length > 0 ? parts[0] : "";
                                String relativePath = parts.length > 1 ? parts[1] : "";
                                // A volume other than primary falls back to the URI's own path.
                                path = "primary".equalsIgnoreCase(type)
                                        ? Environment.getExternalStorageDirectory() + "/" + relativePath
                                        : uri.getPath();
                            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                                String documentId = DocumentsContract.getDocumentId(uri);
                                path = IMUriUtils.getDataColumn(context,
                                        ContentUris.withAppendedId(
                                                SafeUriUtils.parse("content://downloads/public_downloads"),
                                                Long.valueOf(documentId)), null, null);
                            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                                // For an id such as "image:42", the images table is queried with
                                // selection "_id=?" and argument "42".
                                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                                String type = parts.length > 0 ? parts[0] : "";
                                String id = parts.length > 1 ? parts[1] : "";
                                Uri contentUri;
                                switch (type) {
                                    case "image":
                                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                        break;
                                    case "video":
                                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                        break;
                                    case "audio":
                                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                        break;
                                    default:
                                        // An unrecognised media type is passed to the query as a
                                        // null content URI.
                                        contentUri = null;
                                        break;
                                }
                                path = IMUriUtils.getDataColumn(context, contentUri, "_id=?", new String[]{id});
                            } else {
                                path = uri.getPath();
                            }
                        } else {
                            // For example, a content URI is queried for its data column, while a
                            // file URI uses its path as is.
                            path = "content".equalsIgnoreCase(uri.getScheme())
                                    ? IMUriUtils.getDataColumn(context, uri, null, null)
                                    : uri.getPath();
                        }
                        // If no path was resolved, creating the File throws, and the upload
                        // receives null.
                        result = Uri.fromFile(new File(path));
                    } catch (Exception e) {
                        // an unresolvable file is delivered as null
                    }
                    chatWindow.uriUploadCallback.onReceiveValue(result);
                    chatWindow.uriUploadCallback = null;
                }
            } else {
                // On cancel or empty data, each pending callback is given null and then cleared,
                // so neither is left waiting.
                if (chatWindow.uriUploadCallback != null) {
                    chatWindow.uriUploadCallback.onReceiveValue(null);
                    chatWindow.uriUploadCallback = null;
                }
                if (chatWindow.uriArrayUploadCallback != null) {
                    chatWindow.uriArrayUploadCallback.onReceiveValue(null);
                    chatWindow.uriArrayUploadCallback = null;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackClick() {
        hideKeyboard();
        if(chatWindow != null) {
            chatWindow.removeAllViews();
            if (chatWindow.pageLoadTask != null) {
                chatWindow.pageLoadTask.cancel(true);
                chatWindow.pageLoadTask = null;
            }
            chatWindow.chatWindowListener = null;
            chatWindow.release();
            chatWindow = null;
        }
        finish();
    }
}
