package app.shop;

import com.google.gson.reflect.TypeToken;
import com.huawei.jallevio.network.core.FileEntity;

import java.util.List;

/**
 * extend TypeToken<List<FileEntity>> 用于Gson解析上传文件记录
 */
public final class UploadFileList extends TypeToken<List<FileEntity>> {
}
