package lx.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** 数据包 (FilePack) 与表格 (FinalData) */
class DataTest {
	@Test
	void aPackReturnsTheFilesItHolds() throws IOException {
		GdxTestSupport.start();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeInt(2);
		d.writeUTF("a.txt");
		d.writeInt(2);
		d.writeUTF("b.txt");
		d.writeInt(3);
		d.writeBytes("hiyou");
		Files.write(Path.of("target/test.pak"), b.toByteArray());
		FilePack pack = new FilePack("target/test.pak");
		assertEquals("you", new String(pack.GetFile("data/b.txt")));
		assertEquals("hi", new String(pack.GetFile("a.txt")));
	}
}
