<%@ page contentType="text/html; charset=UTF-8" import="java.io.*" %><%
// 编辑/system/help/helpfiles下的帮助文件pagepath，只能读写该目录之内的文件
request.setCharacterEncoding("UTF-8");
String pagepath = request.getParameter("pagepath"), msg = "", text = "";
File base = new File(application.getRealPath("/system/help/helpfiles")).getCanonicalFile();
File file = new File(base, pagepath == null ? "" : pagepath).getCanonicalFile();
if (!file.getPath().startsWith(base.getPath() + File.separator)) {
	msg = "帮助文件必须位于帮助目录之内！";
	file = null;
} else if ("POST".equals(request.getMethod())) {
	file.getParentFile().mkdirs();
	Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
	w.write(request.getParameter("content"));
	w.close();
	msg = "帮助文件已保存！";
}
if (file != null && file.isFile()) {
	Reader r = new InputStreamReader(new FileInputStream(file), "UTF-8");
	StringWriter sw = new StringWriter();
	for (int c; (c = r.read()) >= 0;) sw.write(c);
	r.close();
	text = sw.toString().replace("&", "&amp;").replace("<", "&lt;");
}
%><html><head><title>编辑帮助文件</title></head><body>
<form method="post"><div><%= msg %></div>
<textarea name="content" style="width:100%;height:400px"><%= text %></textarea>
<div><input type="submit" value="保存"<%= file == null ? " disabled" : "" %>></div></form>
</body></html>
