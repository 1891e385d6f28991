/*
 * Lays out the portlets of the portal that is the nearest RecWindow's main object, in a grid of
 * Div cells with one Hbox per row inside a Vbox. Portlets are sorted by column then row, or by row
 * then column. They are placed in that order, each as a titled panel holding an iframe.
 */
package obvilor.system.ui.portal;

import java.util.Collections;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Iframe;
import org.zkoss.zul.Panel;
import org.zkoss.zul.Panelchildren;
import org.zkoss.zul.Vbox;
import org.zkoss.zul.Window;

import obvilor.domain.ibs.Ibsportal;
import obvilor.domain.ibs.Ibsportlets;
import obvilor.system.IBOSrvUtil;
import obvilor.system.ui.RecWindow;
import obvilor.system.util.Util;

/**
 * 门户布局：所在窗口当前门户(Ibsportal)的小部件排成portrows行portcols列，roworcol为真时按列(colpos,rowpos)
 * 依次填入，否则按行(rowpos,colpos)；每个小部件在其宽度(ispercent为是时是百分比)和高度内显示页面pagepath。
 */
public class PortalConfig extends Window {

	public void initPortal() throws Exception {
		// Walks up to the nearest RecWindow ancestor, which must exist.
		Component p = getParent();
		while (!(p instanceof RecWindow)) p = p.getParent();
		Ibsportal portal = (Ibsportal) ((RecWindow) p).getMainObject();
		if (portal == null) return;
		int rows = n(portal.getPortrows()), cols = n(portal.getPortcols());
		boolean bycol = Util.getBoolean(portal.getRoworcol());
		List l = IBOSrvUtil.getBaseDao().findBy(Ibsportlets.class, "portal", portal.getPortal());
		l.sort((a, b) -> {
			Ibsportlets x = (Ibsportlets) a, y = (Ibsportlets) b;
			// Null positions count as 0; the primary sort key is colpos when filling by column.
			int c = Long.compare(n(bycol ? x.getColpos() : x.getRowpos()), n(bycol ? y.getColpos() : y.getRowpos()));
			return c != 0 ? c : Long.compare(n(bycol ? x.getRowpos() : x.getColpos()), n(bycol ? y.getRowpos() : y.getColpos()));
		});
		Vbox box = new Vbox();
		box.setWidth("100%");
		appendChild(box);
		Div[][] cell = new Div[rows][cols];
		for (int r = 0; r < rows; r++) {
			Hbox row = new Hbox();
			row.setWidth("100%");
			// Columns get equal integer percentages; for example, 3 columns give 33%,33%,33%.
			// Math.max avoids dividing by zero when cols is 0.
			row.setWidths(String.join(",", Collections.nCopies(cols, 100 / Math.max(cols, 1) + "%")));
			box.appendChild(row);
			for (int c = 0; c < cols; c++) row.appendChild(cell[r][c] = new Div());
		}
		// 第i个小部件：按列排列时在第i/rows列第i%rows行，按行排列时在第i/cols行第i%cols列
		for (int i = 0; i < l.size() && i < rows * cols; i++) {
			// Only the first rows*cols sorted portlets get a cell; the rest are not shown.
			Ibsportlets pl = (Ibsportlets) l.get(i);
			Panel pn = new Panel();
			pn.setTitle(pl.getTitle());
			pn.setBorder("normal");
			// For example, plwidth 50 gives 50% when ispercent is true, otherwise 50px; a null
			// width gives 0.
			pn.setWidth(n(pl.getPlwidth()) + (Util.getBoolean(pl.getIspercent()) ? "%" : "px"));
			Iframe f = new Iframe(pl.getPagepath());
			f.setWidth("100%");
			// Without a positive height the iframe keeps its default height.
			if (n(pl.getPlheight()) > 0) f.setHeight(pl.getPlheight() + "px");
			Panelchildren pc = new Panelchildren();
			pc.appendChild(f);
			pn.appendChild(pc);
			// For example, with rows 2, cols 3 and i=3, the portlet lands in cell[1][1] by column
			// and in cell[1][0] by row.
			cell[bycol ? i % rows : i / cols][bycol ? i / rows : i % cols].appendChild(pn);
		}
	}

	private static int n(Long v) {
		return v == null ? 0 : v.intValue();
	}
}
