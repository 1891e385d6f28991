import { test } from 'node:test';
import assert from 'node:assert/strict';
import fs from 'node:fs';
import { fileURLToPath } from 'node:url';
import { app, BASE, launch, login, openApp, option, message, answer, fill, idle, rows, button } from './ibs.mjs';

// The program runs from the exploded war under target/ (jetty:run-exploded in the project's folder).
const TARGET = fileURLToPath(new URL('../../../target/', import.meta.url)), WAR = TARGET + 'ibs-1.0/';
const U = String(Date.now() % 1e8);

const click = async (page, sel, text) => { await page.locator(sel, { hasText: text }).first().click(); await idle(page); };
const frame = (page, sel) => page.frameLocator(sel).locator('body');
const uuid = (page, id) => page.evaluate(id => '#' + zk.Widget.$('$' + id).uuid, id);

test('help: entries, a file edited and previewed, app help rebuilt, the viewer, delete answered No keeps the file, Yes removes it', () => app('帮助管理', async page => {
	const a = '帮助A' + U, file = `/h${U}/a.htm`;
	for (const [d, p] of [[a, file], ['帮助B' + U, '']]) {
		await option(page, '新增');
		await fill(page, 'ibshelps.description', d);
		await fill(page, 'ibshelps.helppath', p);
		await fill(page, 'ibshelps.appmenu', 'h' + U);
		await option(page, '保存');
		assert.equal(await message(page), null);
	}
	await click(page, '.z-treecell-cnt', a);
	await option(page, '编辑帮助文件');
	const editor = page.frameLocator('iframe[src*="webeditor"]');
	await editor.locator('textarea').fill('<p>Hello ' + U + '</p>');
	await editor.getByRole('button', { name: '保存' }).click();
	await editor.getByText('帮助文件已保存').waitFor();
	await page.locator('.z-window-modal-close').click();
	await click(page, '.z-treecell-cnt', '帮助B' + U);
	await click(page, '.z-treecell-cnt', a);
	await frame(page, await uuid(page, 'helpPreview')).getByText('Hello ' + U).waitFor();
	await option(page, '生成应用程序帮助');
	await answer(page);
	assert.equal(await answer(page), '已经更新了所有应用程序帮助菜单目录！');
	assert.ok(await page.locator('.z-treecell-cnt', { hasText: '应用程序帮助' }).count());
	await openApp(page, '查看帮助');
	await click(page, '.z-treecell-cnt', a);
	await frame(page, await uuid(page, 'helpView')).getByText('Hello ' + U).waitFor();
	await openApp(page, '帮助管理');
	await click(page, '.z-treecell-cnt', a);
	await option(page, '删除');
	await answer(page, 'No');
	assert.equal(await message(page), null);
	assert.ok(fs.existsSync(WAR + 'system/help/helpfiles' + file));
	await option(page, '删除');
	await answer(page);
	assert.equal((await page.request.get(BASE + '/system/help/helpfiles' + file)).status(), 404);
	assert.ok(!fs.existsSync(WAR + 'system/help/helpfiles/h' + U));
}));

async function publish(page, name) {
	await option(page, '发布报表');
	await page.setInputFiles('.z-window-modal input[type=file]', { name, mimeType: 'application/octet-stream', buffer: Buffer.from('<report/>') });
	await page.getByRole('button', { name: 'Upload' }).click();
	await page.locator('.z-messagebox').waitFor();
	return answer(page);
}

test('report: parameter and group right, published, run from the app menu with its where clause', () => app('报表管理', async page => {
	const r = 'R' + U;
	await option(page, '新增');
	await fill(page, 'ibsreport.app', 'IBSREPORT');
	await fill(page, 'ibsreport.rptname', r);
	await fill(page, 'ibsreport.description', '报表' + U);
	await fill(page, 'ibsreport.rptpath', `/../${r}.cpt`);
	await button(page, '新增参数');
	await fill(page, 'ibsrptparam.paramname', 'p1');
	await button(page, '新增权限组');
	await fill(page, 'ibsrptauth.grpname', 'ADMIN');
	await option(page, '保存');
	assert.equal(await message(page), null);
	assert.match(await publish(page, 'x.cpt'), /报表路径必须位于报表目录之内/);
	assert.ok(!fs.existsSync(WAR + `WEB-INF/${r}.cpt`));
	await fill(page, 'ibsreport.rptpath', `/t${U}/r.cpt`);
	await option(page, '保存');
	assert.equal(await publish(page, 'r.cpt'), '报表已经成功发布到系统中！');
	assert.equal(fs.readFileSync(WAR + `WEB-INF/reportlets/t${U}/r.cpt`, 'utf8'), '<report/>');
	// the report's entry in the app's menu, made on the apps screen
	await openApp(page, '应用程序');
	await page.locator('.z-listcell', { hasText: 'IBSREPORT' }).first().dblclick();
	await idle(page);
	await page.getByRole('button', { name: '添加菜单' }).click();
	for (const [k, v] of [['keyvalue', r], ['header', '运行' + r], ['elementtype', 'REPORT'], ['menutype', 'APPMENU'], ['position', 20]])
		await fill(page, 'ibsmenus.' + k, v);
	for (const b of ['保存', '关闭']) await page.locator('.z-window-modal').getByRole('button', { name: b, exact: true }).click();
	await idle(page);
	await openApp(page, '报表管理');
	await option(page, '运行' + r);
	await page.locator('.z-window-modal input').fill("a'b");
	await page.getByRole('button', { name: '确定' }).click();
	await idle(page);
	const report = frame(page, 'iframe[src*="ReportServer"]');
	await report.getByText('where =').waitFor();
	assert.deepEqual((await report.innerText()).trim().split('\n').slice(1), [`reportlet = /t${U}/r.cpt`, "p1 = a'b", "where = where p1='a''b'"]);
}));

test('portal: two by one laid out, then two by two filled column-first; 默认门户 cannot be deleted', () => app('门户管理', async page => {
	await click(page, '.z-listcell', '默认门户');
	await option(page, '删除');
	assert.equal(await answer(page), '不能删除默认门户！');
	await option(page, '新增');
	await fill(page, 'ibsportal.portal', 'P' + U);
	await fill(page, 'ibsportal.portrows', 2);
	for (const [t, r] of [['乙', 2], ['甲', 1]]) {
		await button(page, '新增小部件');
		await fill(page, 'ibsportlets.title', t + U);
		await fill(page, 'ibsportlets.pagepath', '/system/help/nofile.htm');
		await fill(page, 'ibsportlets.rowpos', r);
		await fill(page, 'ibsportlets.colpos', 1);
	}
	const layout = async () => {
		await option(page, '保存');
		await option(page, '清除');
		await click(page, '.z-listcell', 'P' + U);
		await click(page, '.z-tab', '布局');
		return page.evaluate(() => [...zk.Widget.$('$portalconfigWnd').$n().querySelectorAll('.z-panel')]
			.map(p => [p.querySelector('.z-panel-header').textContent.trim(), p.getBoundingClientRect().x, p.getBoundingClientRect().y]));
	};
	const above = async () => {
		const p = await layout();
		assert.deepEqual(p.map(p => p[0]), ['甲' + U, '乙' + U]);
		assert.ok(p[0][1] === p[1][1] && p[0][2] < p[1][2]);
	};
	await above();
	await frame(page, '.z-panel iframe >> nth=0').getByText('没有帮助文件').waitFor();
	// two by two filled column-first: both in the first column (row-first would put them side by side)
	await click(page, '.z-tab', '门户');
	await fill(page, 'ibsportal.portcols', 2);
	await page.locator('#' + await page.evaluate(() => zk.Widget.$('$ibsportal.roworcol').uuid) + '-real').check();
	await idle(page);
	await above();
}));

test('KPI: a 实数 and a SQL target, a bar and a pie chart of them', async () => {
	await app('KPI指标', async page => {
		await option(page, '新增');
		await fill(page, 'kpitarget.kpinum', 'KA' + U);
		await fill(page, 'kpitarget.kpitype', '实数');
		await fill(page, 'kpitarget.kpisql', '1.2e3');
		await option(page, '保存');
		assert.equal(await answer(page), 'KPI指标值必须为一个实数');
		await fill(page, 'kpitarget.kpisql', '12.5');
		await option(page, '保存');
		await option(page, '新增');
		await fill(page, 'kpitarget.kpinum', 'KB' + U);
		await fill(page, 'kpitarget.kpitype', 'SQL');
		await fill(page, 'kpitarget.kpisql', "select count(*) from Ibsapps where app like 'KPI%'");
		await option(page, '保存');
		assert.deepEqual((await rows(page)).filter(r => r[0].endsWith(U)).map(r => r[2]), ['实数', 'SQL']);
	});
	await app('KPI图形', async page => {
		for (const t of ['bar', 'pie']) {
			await option(page, '新增');
			await fill(page, 'kpipicture.kptnum', t + U);
			await fill(page, 'kpipicture.kpttype', t);
			for (const k of ['KA', 'KB']) {
				await button(page, '新增指标');
				await fill(page, 'kpilink.kpinum', k + U);
				if (t === 'bar') for (const f of ['xpoint', 'series']) await fill(page, 'kpilink.' + f, k);
			}
			await option(page, '保存');
			assert.equal(await message(page), null);
		}
		await option(page, '清除');
		const srcs = [];
		for (const t of ['bar', 'pie']) {
			await click(page, '.z-tab', '列表');
			await click(page, '.z-listcell', t + U);
			await click(page, '.z-tab', 'KPI图形');
			assert.deepEqual((await rows(page, 'kpilink')).map(r => r[3]), ['12.5', '2.0']);
			await page.waitForFunction(() => { const i = zk.Widget.$('$kpichart').$n(); return i.complete && i.naturalWidth === 600; });
			srcs.push(await page.evaluate(() => zk.Widget.$('$kpichart').$n().src));
		}
		assert.notEqual(srcs[0], srcs[1]);
	});
});

test('scheduled task: started, running with the program\'s scheduler, stopped; the scheduler stopped and started', () => app('调度任务', async page => {
	// The task class is test data (src/test): deployed like any user's task class, into WEB-INF/classes.
	const cls = 'obvilor/business/ibs/LineJob.class', out = TARGET + 'linejob.txt';
	fs.mkdirSync(WAR + 'WEB-INF/classes/obvilor/business/ibs', { recursive: true });
	fs.copyFileSync(TARGET + 'test-classes/' + cls, WAR + 'WEB-INF/classes/' + cls);
	fs.rmSync(out, { force: true });
	const status = () => page.evaluate(() => zk.Widget.$('$schedultask.status').getValue());
	await option(page, '新增');
	await fill(page, 'schedultask.description', '写行' + U);
	await fill(page, 'schedultask.classname', 'obvilor.business.ibs.LineJob');
	await fill(page, 'schedultask.cronexp', '* * * * * ?');
	await option(page, '保存');
	await option(page, '启动任务');
	assert.equal(await answer(page), `任务：写行${U},成功启动.`);
	assert.equal(await status(), '运行');
	for (let i = 0; i < 50 && !fs.existsSync(out); i++) await page.waitForTimeout(100);
	assert.match(fs.readFileSync(out, 'utf8'), /^run \d+\n/);
	await option(page, '停止任务');
	assert.equal(await answer(page), `任务：写行${U},成功停止.`);
	assert.equal(await status(), '停止');
	const size = fs.statSync(out).size;
	await page.waitForTimeout(1500);
	assert.equal(fs.statSync(out).size, size);
	await option(page, '停止调度器');
	assert.equal(await answer(page), '调度器成功停止.');
	await option(page, '启动调度器');
	assert.equal(await answer(page), '调度器成功启动.');
	assert.equal((await rows(page)).find(r => r[0] === '写行' + U)[3], '停止');
}));
