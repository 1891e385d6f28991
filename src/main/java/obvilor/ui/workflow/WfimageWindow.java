/*
 * Shows the diagram of a process or an instance, read through the current object's wfname and
 * wfrevision. An instance also gets its current node highlighted and its trail list shown. svg
 * draws the nodes as boxes and each action as an arrow clipped to the box borders, with the arrows
 * placed before the boxes in the markup.
 */
package obvilor.ui.workflow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zkoss.xml.XMLs;
import org.zkoss.zul.Html;

import obvilor.domain.workflow.Wfaction;
import obvilor.domain.workflow.Wfinstance;
import obvilor.domain.workflow.Wfnode;
import obvilor.system.IBOSrvUtil;
import obvilor.system.ui.ListWindow;
import obvilor.system.ui.RecWindow;

/**
 * 流程图(/common/viewwfimage.xul)：流程(Wfprocess)的节点和动作；流程实例(Wfinstance)另外标出当前节点，列出任务跟踪(wftrans)。
 */
public class WfimageWindow extends RecWindow {

	protected void compose() throws Exception {
		Wfinstance inst = mainObject instanceof Wfinstance ? (Wfinstance) mainObject : null;
		ListWindow trans = (ListWindow) getFellow("wftrans");
		trans.setVisible(inst != null);
		// With no instance, the hidden trail list gets an id=0 filter instead of its own query.
		if (inst == null) trans.setQueryString("id=0");
		((Html) getFellow("wfimg")).setContent(svg(prop(mainObject, "wfname"), prop(mainObject, "wfrevision"), inst == null ? null : inst.getCurnodeid()));
		// The parent composition runs after the diagram and the trail list are set up.
		super.compose();
	}

	/** 流程的节点(方框，没有位置时依次排列，当前节点class为cur)和动作(箭头，反向动作为虚线)画成SVG。 */
	public static String svg(Object wfname, Object wfrevision, Long cur) {
		String w = " where wfname=?1 and wfrevision=?2 order by id";
		List nodes = IBOSrvUtil.getBaseDao().find("from Wfnode" + w, wfname, wfrevision);
		Map<Long, int[]> pos = new HashMap<Long, int[]>();
		StringBuilder b = new StringBuilder();
		int width = 0, height = 0;
		for (int i = 0; i < nodes.size(); i++) {
			Wfnode n = (Wfnode) nodes.get(i);
			// Nodes without a stored position go on a grid of five per row, 170 px apart across
			// and 120 px down, starting at 20,20: the eighth node (i=7) lands at x=360, y=140.
			int x = n.getXpos() == null ? 20 + i % 5 * 170 : n.getXpos().intValue(), y = n.getYpos() == null ? 20 + i / 5 * 120 : n.getYpos().intValue();
			// This is the box centre, since each box is 100 by 40.
			pos.put(n.getId(), new int[] {x + 50, y + 20});
			// The canvas keeps a 20 px margin past the furthest box.
			width = Math.max(width, x + 120);
			height = Math.max(height, y + 60);
			// When cur is null, no node is highlighted.
			boolean c = n.getId().equals(cur);
			b.append(String.format("<g%s><title>%s</title><rect x='%d' y='%d' width='100' height='40' rx='6' fill='%s' stroke='#447'/><text x='%d' y='%d' text-anchor='middle'>%s</text></g>",
					c ? " class='cur'" : "", esc(n.getNodetype()), x, y, c ? "#fc6" : "#eef", x + 50, y + 25, esc(n.getTitle())));
		}
		StringBuilder l = new StringBuilder();
		for (Object o : IBOSrvUtil.getBaseDao().find("from Wfaction" + w, wfname, wfrevision)) {
			Wfaction a = (Wfaction) o;
			int[] p = pos.get(a.getStartnodeid()), q = pos.get(a.getEndnodeid());
			// Actions whose start or end node is not in this process are skipped, and so are
			// self-loops.
			if (p == null || q == null || p == q) continue;
			// t is the fraction of the centre-to-centre vector lying inside a box plus 2 px: 52 is
			// half the width plus 2 and 22 is half the height plus 2. For dx=170 and dy=0, 22/0 is
			// infinite and t=52/170, so the line starts and ends 52 px from the centres.
			double dx = q[0] - p[0], dy = q[1] - p[1], len = Math.hypot(dx, dy), t = Math.min(52 / Math.abs(dx), 22 / Math.abs(dy));
			// A 5 px shift perpendicular to the line, so two opposite actions between the same
			// nodes draw apart.
			double ox = -dy / len * 5, oy = dx / len * 5;
			// Reverse actions (ispositive 否) are dashed. The label sits at the midpoint, shifted
			// 15 px sideways.
			l.append(String.format("<line x1='%.0f' y1='%.0f' x2='%.0f' y2='%.0f' stroke='#447' marker-end='url(#wfa)'%s/><text x='%.0f' y='%.0f' font-size='12' fill='#447'>%s</text>",
					p[0] + dx * t + ox, p[1] + dy * t + oy, q[0] - dx * t + ox, q[1] - dy * t + oy, "否".equals(a.getIspositive()) ? " stroke-dasharray='5,3'" : "",
					p[0] + dx / 2 + ox * 3, p[1] + dy / 2 + oy * 3 + 4, esc(a.getTitle())));
		}
		// The lines come before the boxes, so the boxes paint over the line ends; the marker draws
		// the arrowhead.
		return "<svg xmlns='http://www.w3.org/2000/svg' width='" + width + "' height='" + height + "'><defs><marker id='wfa' markerWidth='8' markerHeight='8' refX='8' refY='4' orient='auto'>"
				+ "<path d='M0,0 L8,4 L0,8 z' fill='#447'/></marker></defs>" + l + b + "</svg>";
	}

	private static String esc(String s) {
		// Null becomes empty text; other text is XML-escaped so titles cannot break the markup.
		return s == null ? "" : XMLs.escapeXML(s);
	}
}
