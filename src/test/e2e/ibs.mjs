// Browser helpers for the IBS tests: Debian's Chromium through playwright-core, ZK widgets found by
// visible text or by ZK id (zk.Widget.$('$id')).
import { chromium } from 'playwright-core';
import { spawn } from 'node:child_process';
import { readFileSync, writeFileSync } from 'node:fs';

export const BASE = process.env.IBS_URL || 'http://localhost:8080';

export async function launch() {
	const browser = await chromium.launch({
		executablePath: '/usr/bin/chromium',
		args: ['--headless', '--no-sandbox', '--disable-gpu', '--disable-quic', '--no-first-run',
			'--disable-background-networking', '--disable-component-update', '--disable-sync'],
	});
	const page = await browser.newPage({ viewport: { width: 1280, height: 800 } });
	return { browser, page };
}

// Waits until ZK has sent every queued request (but those deferred to the next one) and processed every answer.
export async function idle(page) {
	await page.waitForTimeout(50);
	await page.waitForFunction(() => window.zAu && !zAu.processing()
		&& Object.values(zk.Desktop.all).every(d => d._aureqs.every(r => r.opts && r.opts.defer)));
}

// Opens the login page and logs in; ends on the main page, or on the login page with its message.
export async function login(page, user = 'ADMIN', password = 'admin') {
	await page.goto(BASE + '/login.xul');
	await idle(page);
	await fill(page, 'userid', user);
	await fill(page, 'password', password);
	await page.getByRole('button', { name: '登录' }).click();
	await Promise.race([page.waitForURL(/main\.xul/), page.locator('.z-messagebox').waitFor()]);
	await idle(page);
}

// Types into the input of the widget with ZK id `id` (e.g. 'ibsinskey.tablename', or 'childlist/ibsmenus.header'
// inside that window, where a child list repeats a field id of its owner) and leaves it.
export async function fill(page, id, value) {
	const input = page.locator(await page.evaluate(id => {
		const [a, b] = id.split('/'), w = b ? zk.Widget.$('$' + a).$f(b) : zk.Widget.$('$' + a);
		if (!w) throw new Error('no widget ' + id);
		return '#' + (w.getInputNode ? w.getInputNode() : w.$n()).id;
	}, id));
	await input.fill(String(value));
	await input.press('Tab');
	await idle(page);
}

// Value of the widget with ZK id `id`.
export function value(page, id) {
	return page.evaluate(id => zk.Widget.$('$' + id).getValue(), id);
}

// Clicks the tree item of an app (its visible text) in the module tree, opening its module first.
export async function openApp(page, text) {
	const item = page.locator('.z-tree .z-treecell-cnt', { hasText: text }).first();
	for (let i = 0; i < 3 && !await item.isVisible(); i++)
		for (const open of await page.locator('.z-tree .z-tree-ico[class*="-close"]').all())
			if (await open.isVisible()) { await open.click(); await idle(page); }
	await item.click();
	await idle(page);
}

// Clicks an app option: a button of the app toolbar, or an item of the app menu, by its visible text.
export async function option(page, text) {
	const bar = page.locator('#' + await page.evaluate(() => zk.Widget.$('$appBar').uuid));
	const button = bar.locator('.z-toolbarbutton', { hasText: text });
	if (await button.count()) await button.first().click();
	else {
		await bar.locator('.z-menu-btn').first().click();
		await page.locator('.z-menu-item', { hasText: text }).first().click();
	}
	await idle(page);
}

// Text of the open Messagebox, or null when none is open.
export async function message(page) {
	const box = page.locator('.z-messagebox');
	return await box.count() ? (await box.last().innerText()).trim() : null;
}

// Closes the open Messagebox with its button `label` (default the first one) and returns its text.
export async function answer(page, label) {
	const text = await message(page);
	const buttons = page.locator('.z-messagebox-btn');
	await (label ? buttons.filter({ hasText: label }) : buttons).first().click();
	await idle(page);
	return text;
}

// Cells of the rows of the record list (TableList) of the open app, or of the child list `id`: [['K1', 'first', ...], ...].
export function rows(page, id = 'mainWnd') {
	return page.evaluate(id => [...zk.Widget.$('$' + id).$n().querySelector('.z-listbox').querySelectorAll('.z-listitem')]
		.map(r => [...r.querySelectorAll('.z-listcell')].map(c => c.textContent.trim())), id);
}

// Clicks a button of the open app's page by its text.
export async function button(page, text) {
	await page.locator('#' + await page.evaluate(() => zk.Widget.$('$mainWnd').uuid)).getByRole('button', { name: text }).click();
	await idle(page);
}

// Restarts the program (the command in IBS_JETTY, its process group in the file IBS_JETTY_PID, both set by test.sh),
// e.g. so that the mapping of a generated entity loads; waits until the login page answers again.
export async function restart() {
	const { IBS_JETTY: cmd, IBS_JETTY_PID: file } = process.env;
	if (!cmd || !file) throw new Error('restart needs IBS_JETTY and IBS_JETTY_PID (test.sh sets them)');
	const up = () => fetch(BASE + '/login.xul').then(r => r.ok, () => false);
	process.kill(-Number(readFileSync(file, 'utf8')), 'SIGTERM');
	while (await up()) await new Promise(r => setTimeout(r, 500));
	const jetty = spawn('sh', ['-c', cmd], { detached: true, stdio: 'ignore' });
	jetty.unref();
	writeFileSync(file, String(jetty.pid));
	for (let i = 0; i < 300 && !await up(); i++) await new Promise(r => setTimeout(r, 1000));
}

// Logs in (as ADMIN with `password`), opens the app `name` from the tree, runs `run(page)` and closes the browser.
export async function app(name, run, password = 'admin') {
	const { browser, page } = await launch();
	try {
		await login(page, 'ADMIN', password);
		await openApp(page, name);
		await run(page);
	} finally { await browser.close(); }
}
