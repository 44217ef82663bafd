/*
 * Checks the two local chat stores under Robolectric. A session row is inserted, read back,
 * rewritten with one more unread and a gift flag, then looked up by peer. Messages are inserted
 * for two peers, then found by peer and by record id and removed by record id. Each test builds
 * its own DAO on the Robolectric application, and each assertion depends on the inserts and
 * updates made before it.
 */
package com.obrevia.chat.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatStorageTest {

    @Test
    public void sessionIsStoredFoundByPeerAndItsUnreadCountUpdated() {
        ChatSessionDao dao = new ChatSessionDao(RuntimeEnvironment.getApplication());
        // The peer starts with no session, so the single row found later can only be the one this
        // test inserts.
        assertTrue(dao.listByPeerId(1L).isEmpty());
        ChatSession session = new ChatSession();
        session.setPeerId(1L);
        session.setName("系统消息");
        session.setUnreadCount(1);
        session.setLastContent("hello");
        dao.insertSession(session);

        // As on an incoming message: the stored entry gets one more unread.
        ChatSession stored = dao.listAll().get(0);
        // The update is a fresh object carrying the stored row's id. Unread goes from 1 to 2,
        // which the count assertion below expects.
        ChatSession update = new ChatSession();
        update.setId(stored.getId());
        update.setPeerId(stored.getPeerId());
        update.setName(stored.getName());
        update.setUnreadCount(stored.getUnreadCount() + 1);
        update.setGift(true);
        dao.updateSession(update);

        List<ChatSession> found = dao.listByPeerId(1L);
        assertEquals(1, found.size());
        assertEquals("系统消息", found.get(0).getName());
        assertEquals(2, found.get(0).getUnreadCount());
        assertTrue(found.get(0).getGift());
    }

    @Test
    public void messagesAreFoundByPeerAndByRecordAndDeletedByRecord() {
        ChatMessageDao dao = new ChatMessageDao(RuntimeEnvironment.getApplication());
        dao.insertMessage(message(5L, 7L, "hi"));
        dao.insertMessage(message(5L, 8L, "there"));
        // This message belongs to another peer, so listing peer 5 must give 2 rows, not 3.
        dao.insertMessage(message(6L, 9L, "other chat"));

        assertEquals(2, dao.listByPeerId(5L).size());
        assertEquals("hi", dao.findByRecordId(7L).getContent());

        // After record 7 is deleted, peer 5 keeps only record 8, which the last two assertions
        // check.
        dao.deleteByRecordId(7L);
        assertNull(dao.findByRecordId(7L));
        assertEquals(1, dao.listByPeerId(5L).size());
        assertEquals(Long.valueOf(8L), dao.listByPeerId(5L).get(0).getRecordId());
    }

    /**
     * Sets both anchor and sender to the peer id, uses a fixed user id and the current time, and
     * stores the message as type word.
     */
    private static MessageEntity message(long peerId, long recordId, String content) {
        MessageEntity entity = new MessageEntity();
        entity.setAnchorId(peerId);
        entity.setSenderId(peerId);
        entity.setUserId(100L);
        entity.setTime(System.currentTimeMillis());
        entity.setType("word");
        entity.setContent(content);
        entity.setRecordId(recordId);
        return entity;
    }
}
