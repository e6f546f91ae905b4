/*
 * Holds three separate lists of FloorInfo named grid4Data, grid8Data and grid12Data. Each list is
 * read and replaced whole through its getter and setter. The fields are package-private, so
 * classes in the same package can also reach them directly.
 */
package com.huawei.jallevio.data.bean.uikit;

import java.util.List;

public class UIKitMultiGridData{

    List<FloorInfo> grid4Data;
    List<FloorInfo> grid8Data;
    List<FloorInfo> grid12Data;

    public List<FloorInfo> getGrid4Data() {
        return grid4Data;
    }

    public void setGrid4Data(List<FloorInfo> grid4Data) {
        this.grid4Data = grid4Data;
    }

    public List<FloorInfo> getGrid8Data() {
        return grid8Data;
    }

    public void setGrid8Data(List<FloorInfo> grid8Data) {
        this.grid8Data = grid8Data;
    }

    public List<FloorInfo> getGrid12Data() {
        return grid12Data;
    }

    public void setGrid12Data(List<FloorInfo> grid12Data) {
        this.grid12Data = grid12Data;
    }
}
