package com.huawei.jallevio.data.bean.uikit;

import java.util.List;

/**
 * 卡片的数据模型
 *
 */
public class CardData {

    /**
     * 卡片数据Id
     */
    private String dataId;

    /**
     * 单个卡片上的数据列表
     */
    private List<BaseUIData> datas;

    /**
     * 获取卡片数据Id
     *
     * @return 卡片数据Id
     */
    public String getDataId() {
        return dataId;
    }

    /**
     * 设置卡片数据Id
     *
     * @param dataId 卡片数据Id
     */
    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    /**
     * 获取卡片数据
     *
     * @return 卡片数据
     */
    public List<BaseUIData> getDatas() {
        // Returns the stored list itself, not a copy. It stays null until setDatas is called.
        return datas;
    }

    /**
     * 设置卡片数据
     *
     * @param datas 卡片数据
     */
    public void setDatas(List<BaseUIData> datas) {
        this.datas = datas;
    }
}
