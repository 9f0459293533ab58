package com.cydalin.process.bean

/**
 * 数据状态
 */
enum class ResourceState {
    /**
     * 状态
     * @see NOT_LOADED 还没开始加载
     * @see LOADING 加载中
     * @see LOAD_SUCCESS 加载成功
     * @see LOAD_FAILED 加载失败
     * @see SAVE_ZIP_FAILED 保存到本地失败
     * @see UN_ZIP 还没解压
     * @see ZIP_ING 解压中
     * @see ZIP_SUCCESS 解压成功
     * @see ZIP_FAILED 解压失败
     * @see EMPTY 空数据
     */
    NOT_LOADED,
    LOADING,
    LOAD_SUCCESS,
    LOAD_FAILED,
    SAVE_ZIP_FAILED,
    UN_ZIP,
    ZIP_ING,
    ZIP_SUCCESS,
    /**
     * EMPTY precedes ZIP_FAILED, unlike the list above. Ordinals and compareTo follow declaration
     * order.
     */
    EMPTY,
    ZIP_FAILED
}
