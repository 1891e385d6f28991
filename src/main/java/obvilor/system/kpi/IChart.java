/*
 * ZK image that renders KPI charts with JFreeChart into a buffered image. drawChart loads the
 * links for the configured kptnum and uses the y values stored on each link, while EChartWindow
 * computes y values itself and calls draw directly. draw maps link fields into the dataset for the
 * picture's chart type and sizes the image from the component's pixel width and height.
 */
package obvilor.system.kpi;

import java.awt.Font;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.StandardChartTheme;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.zkoss.zul.Image;

import obvilor.domain.kpi.Kpilink;
import obvilor.domain.kpi.Kpipicture;
import obvilor.system.IBOSrvUtil;

/**
 * KPI图形：按Kpipicture的图形类型(pie/ring/bar/line/xyline)把其指标连接(Kpilink)画成图片。
 */
public class IChart extends Image {
	static {
		// 逻辑字体SansSerif，中文由系统字体显示
		StandardChartTheme theme = (StandardChartTheme) StandardChartTheme.createJFreeTheme();
		// ChartFactory.setChartTheme is static, so this theme applies to every chart ChartFactory
		// creates in the JVM once the class loads.
		theme.setExtraLargeFont(new Font("SansSerif", Font.BOLD, 16));
		theme.setLargeFont(new Font("SansSerif", Font.BOLD, 13));
		theme.setRegularFont(new Font("SansSerif", Font.PLAIN, 12));
		theme.setSmallFont(new Font("SansSerif", Font.PLAIN, 10));
		ChartFactory.setChartTheme(theme);
	}

	private String kptnum;

	public void setKptnum(String kptnum) {
		this.kptnum = kptnum;
	}

	/** 画图形编号为kptnum的指标连接，y值用连接中保存的值 */
	public void drawChart(Object kpipicture) throws Exception {
		List links = IBOSrvUtil.getBaseDao().findBy(Kpilink.class, "kptnum", kptnum);
		Number[] y = new Number[links.size()];
		for (int i = 0; i < y.length; i++) {
			String v = ((Kpilink) links.get(i)).getYpoint();
			// ypoint is trimmed and parsed, e.g. " 12.5 " gives 12.5 while blank or null gives
			// null; non-numeric text throws NumberFormatException.
			y[i] = v == null || v.trim().length() == 0 ? null : Double.valueOf(v.trim());
		}
		draw((Kpipicture) kpipicture, links, y);
	}

	/** y[i]为links第i个连接的值；没有图形或图形类型不明时不显示图片 */
	void draw(Kpipicture pic, List links, Number[] y) throws Exception {
		// A null picture leaves type null, which falls through to clearing the image.
		String type = pic == null ? null : pic.getKpttype(), title = pic == null ? null : pic.getDescription();
		JFreeChart chart;
		if ("pie".equals(type) || "ring".equals(type)) {
			DefaultPieDataset<String> ds = new DefaultPieDataset<String>();
			// Slices are keyed by kpinum, so links sharing a kpinum end up as one slice holding
			// the later value.
			for (int i = 0; i < y.length; i++)
				ds.setValue(String.valueOf(((Kpilink) links.get(i)).getKpinum()), y[i]);
			chart = "pie".equals(type) ? ChartFactory.createPieChart(title, ds)
					: ChartFactory.createRingChart(title, ds, true, true, false);
		} else if ("xyline".equals(type)) {
			XYSeriesCollection ds = new XYSeriesCollection();
			for (int i = 0; i < y.length; i++) {
				Kpilink link = (Kpilink) links.get(i);
				String series = String.valueOf(link.getSeries());
				// A series is created the first time its series value appears; each point's x must
				// parse as a number.
				if (ds.getSeriesIndex(series) < 0)
					ds.addSeries(new XYSeries(series));
				ds.getSeries(series).add(Double.valueOf(link.getXpoint()), y[i]);
			}
			chart = ChartFactory.createXYLineChart(title, null, null, ds);
		} else if ("bar".equals(type) || "line".equals(type)) {
			DefaultCategoryDataset ds = new DefaultCategoryDataset();
			for (int i = 0; i < y.length; i++) {
				Kpilink link = (Kpilink) links.get(i);
				// Series is the row key and xpoint the column key, both as strings; a repeated
				// pair keeps the last y.
				ds.addValue(y[i], String.valueOf(link.getSeries()), String.valueOf(link.getXpoint()));
			}
			chart = "bar".equals(type) ? ChartFactory.createBarChart(title, null, null, ds)
					: ChartFactory.createLineChart(title, null, null, ds);
		} else {
			setSrc(null);
			return;
		}
		// The size defaults to 600×400 unless width or height is given in px.
		setContent(chart.createBufferedImage(px(getWidth(), 600), px(getHeight(), 400)));
	}

	private static int px(String size, int def) {
		// E.g. "800px" gives 800, while "50%" or null gives the default.
		return size != null && size.endsWith("px") ? Integer.parseInt(size.substring(0, size.length() - 2).trim()) : def;
	}
}
