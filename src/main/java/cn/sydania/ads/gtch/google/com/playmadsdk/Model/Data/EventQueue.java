package cn.sydania.ads.gtch.google.com.playmadsdk.Model.Data;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Description：事件队列
 */

public class EventQueue {
    private EventQueue() {
    }

    public static ConcurrentLinkedQueue<String> sendMsgQueue = new ConcurrentLinkedQueue<>();//需要发送数据的队列
}
