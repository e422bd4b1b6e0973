/*
 * Two data checks. First, FilePack reads a pack built by hand in target. Second, the Java source
 * from FinalData.createJAVAData for the RoleLevel table compiles with the system compiler, and its
 * static getIdxItem returns the same NeedExp as the table for each sid it tries.
 */
package lx.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;

/** 数据包 (FilePack) 与表格 (FinalData) */
class DataTest {
	@Test
	void aPackReturnsTheFilesItHolds() throws IOException {
		// Only start is needed here; reading a pack does not need the start script.
		GdxTestSupport.start();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		// Pack layout as written: file count 2, then each file's UTF name and byte length (a.txt
		// 2, b.txt 3), then all data end to end. So "hiyou" splits into "hi" for a.txt and "you"
		// for b.txt.
		d.writeInt(2);
		d.writeUTF("a.txt");
		d.writeInt(2);
		d.writeUTF("b.txt");
		d.writeInt(3);
		d.writeBytes("hiyou");
		Files.write(Path.of("target/test.pak"), b.toByteArray());
		FilePack pack = new FilePack("target/test.pak");
		// The lookup must find b.txt when asked for data/b.txt and a.txt by its bare name.
		assertEquals("you", new String(pack.GetFile("data/b.txt")));
		assertEquals("hi", new String(pack.GetFile("a.txt")));
	}

	/** 表格生成的 java 代码 (createJAVAData) 编译后按 sid 取到的值与表格相同 */
	@Test
	void generatedTableCodeFindsTheRowOfEverySid() throws Exception {
		GdxTestSupport.boot();
		FinalData fd = FinalDataTable.getData("RoleLevel");
		Path dir = Files.createDirectories(Path.of("target/gen"));
		Files.writeString(dir.resolve("Gen.java"), "public class Gen {" + fd.createJAVAData() + "}");
		// run returns 0 when compilation succeeds; this needs a JDK, because ToolProvider gives no
		// compiler on a bare runtime.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, dir.resolve("Gen.java").toString()));
		// invoke with a null target only works because getIdxItem is static in the generated
		// class.
		Method get = new URLClassLoader(new URL[] { dir.toUri().toURL() }).loadClass("Gen").getMethod("getIdxItem", int.class, String.class);
		// Rows are checked from index 4. The boxed int from getTabDataInt equals the Object from
		// invoke only if the generated code returns an Integer of the same value.
		for (int i = 4; i < fd.items.length; i++) {
			int sid = fd.itemsSID[i];
			assertEquals(fd.getTabDataInt(sid, "NeedExp"), get.invoke(null, sid, "NeedExp"), "sid " + sid);
		}
	}
}
