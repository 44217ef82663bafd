package com.obrevia.chat.ui.weight;

/**
 * 连接状态
 **/
public enum ZimConnectStatus {
    //连接中
    Connecting,
    //已连接
    Open,
    //正在关闭
    Closing,
    //已关闭
    Closed,
    //已取消
    Canceled
}
