/*
 * Parses a PK session from JSON with Gson, writes it through Java serialization into a byte array
 * and reads it back. The assertions then check that the top-level id and each nested part came
 * through the round trip.
 */
package com.pritania.core.challenge;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.pritania.core.challenge.bean.ChallengeActInfoBean;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.Test;

public class ChallengeBeanTest {

    /** The PK screen hands the session it read from the server to its dialogs as a Serializable extra. */
    @Test
    public void actInfoReadFromJsonSurvivesSerialization() throws Exception {
        // The JSON fills the top level, mine, multi, one reward and one ranking entry, so every
        // nested type has to pass through the object stream.
        String json = "{\"id\":7,\"level\":2,\"mine\":{\"name\":\"me\",\"ranking\":3,\"score\":40},"
                + "\"multi\":{\"process\":1,\"undo\":2,\"threshold\":3},"
                + "\"rewardList\":[{\"rewardName\":\"skin\",\"rangeLeft\":1,\"rangeRight\":3}],"
                + "\"rankingList\":[{\"name\":\"a\",\"ranking\":1,\"score\":90,\"isPk\":true}]}";
        ChallengeActInfoBean bean = new Gson().fromJson(json, ChallengeActInfoBean.class);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream before toByteArray is read flushes its buffered bytes into the array.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(bean);
        }
        ChallengeActInfoBean copy;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            copy = (ChallengeActInfoBean) in.readObject();
        }
        // One value from each nested part is checked on the copy, e.g. threshold 3 from multi and
        // score 90 from the first ranking entry.
        assertEquals(7, copy.getId());
        assertEquals(3, copy.getMine().getRanking());
        assertEquals(3, copy.getMulti().getThreshold());
        assertEquals("skin", copy.getRewardList().get(0).getRewardName());
        assertEquals(90, copy.getRankingList().get(0).getScore());
    }
}
