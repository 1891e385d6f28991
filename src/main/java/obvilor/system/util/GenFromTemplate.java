/*
 * Renders a FreeMarker template, loaded from the classpath root, with the given data model into a
 * file. The file is written in UTF-8 unless another encoding is given.
 */
package obvilor.system.util;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;

import freemarker.template.Configuration;

/**
 * 用类路径根目录下的FreeMarker模板生成文件
 */
public class GenFromTemplate {

	public void buildFile(Map root, String outFile, String template) throws Exception {
		buildFile(root, outFile, template, "UTF-8");
	}

	public void buildFile(Map root, String outFile, String template, String encoding) throws Exception {
		Configuration cfg = new Configuration(Configuration.VERSION_2_3_34);
		cfg.setClassForTemplateLoading(GenFromTemplate.class, "/");
		cfg.setDefaultEncoding("UTF-8");
		// Template files are read as UTF-8 whatever the output encoding is; closing the writer
		// flushes the rendered text.
		try (Writer out = new OutputStreamWriter(new FileOutputStream(outFile), encoding)) {
			cfg.getTemplate(template).process(root, out);
		}
	}
}
