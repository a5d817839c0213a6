/*
 * Checks JsonUtil.fromJson. It fills the public fields of a class from JSON, including nested
 * objects, arrays of objects, boxed numbers and booleans, and arrays of plain values. It gives
 * null for text that is not JSON and for null.
 */
package wellevex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brinerel.wellevex.jsonvo.event.EventInfosVo;
import com.brinerel.wellevex.jsonvo.event.SingleEventInfoVo;

import org.junit.Test;

public class JsonUtilTest {

	@Test
	public void fillsPlainFieldsNestedObjectsAndArrays() {
		SingleEventInfoVo single = (SingleEventInfoVo) JsonUtil.fromJson(
				"{\"ret\":0,\"msg\":\"ok\",\"timestamp\":12,\"event\":{\"id\":\"7\",\"content\":\"路面积水\"}}",
				SingleEventInfoVo.class);
		assertEquals(0, single.ret);
		assertEquals("ok", single.msg);
		assertEquals(12, single.timestamp);
		assertEquals("7", single.event.id);
		assertEquals("路面积水", single.event.content);

		EventInfosVo list = (EventInfosVo) JsonUtil.fromJson(
				"{\"ret\":-13,\"total\":\"2\",\"events\":[{\"id\":\"1\"},{\"id\":\"2\",\"type\":\"3\"}]}",
				EventInfosVo.class);
		assertEquals(-13, list.ret);
		assertEquals("2", list.total);
		assertEquals(2, list.events.length);
		assertEquals("1", list.events[0].id);
		assertEquals("3", list.events[1].type);
	}

	/**
	 * Holds only boxed types and arrays, to show that fromJson fills wrapper fields and converts
	 * array elements, as the number 7 becomes the string "7".
	 */
	public static class Counts {
		public Integer count;
		public Boolean open;
		public Long[] ids;
		public String[] tags;
	}

	@Test
	public void fillsWrapperFieldsAndArraysOfPlainValues() {
		Counts counts = (Counts) JsonUtil.fromJson("{\"count\":3,\"open\":true,\"ids\":[1,2],\"tags\":[\"a\",7]}",
				Counts.class);
		assertEquals(Integer.valueOf(3), counts.count);
		assertEquals(Boolean.TRUE, counts.open);
		assertArrayEquals(new Long[] { 1L, 2L }, counts.ids);
		assertArrayEquals(new String[] { "a", "7" }, counts.tags);
	}

	@Test
	public void aReplyThatIsNotJsonGivesNull() {
		// An HTML error page, as a gateway might send, must give null rather than throw.
		assertNull(JsonUtil.fromJson("<html>502 Bad Gateway</html>", EventInfosVo.class));
		assertNull(JsonUtil.fromJson(null, EventInfosVo.class));
	}
}
