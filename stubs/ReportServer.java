// Stand-in for the external report server, which can't be had: published .cpt reports would run there.
// Mapped in web.xml at the path of the Ibsglobal value webreportserver; it answers with the parameters
// it was given (the reportlet, the report's parameters and the where clause) and runs no report.
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ReportServer extends HttpServlet {
	protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		req.setCharacterEncoding("UTF-8");
		resp.setContentType("text/plain; charset=UTF-8");
		PrintWriter out = resp.getWriter();
		out.println("Report server stand-in: no report is run. Received:");
		for (Map.Entry<String, String[]> e : req.getParameterMap().entrySet())
			out.println(e.getKey() + " = " + String.join(", ", e.getValue()));
	}
}
