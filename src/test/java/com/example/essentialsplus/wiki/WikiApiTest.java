package com.example.essentialsplus.wiki;

import com.example.essentialsplus.loot.droptable.DropTable;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Paths;

import okhttp3.OkHttpClient;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import services.LocalServices;

/** Wiki lookups, pages and drop tables through WikiApi against the local services stand-in. */
public class WikiApiTest
{
	static
	{
		// WikiApi.BASE is read once; the build sets the property, a lone run picks a free port.
		if (System.getProperty("essentialsplus.wikiBase") == null)
		{
			// Port 0 lets the system pick a free port; the socket closes at once so the local
			// services can bind it.
			try (ServerSocket socket = new ServerSocket(0))
			{
				System.setProperty("essentialsplus.wikiBase", "http://127.0.0.1:" + socket.getLocalPort());
			}
			catch (IOException e)
			{
				// Failing class initialisation stops every test rather than letting them run
				// against an unset base.
				throw new ExceptionInInitializerError(e);
			}
		}
	}

	private static HttpServer server;
	private static WikiApi api;

	@BeforeClass
	public static void startServices() throws IOException
	{
		URI base = URI.create(WikiApi.BASE);
		// Any host other than loopback stops the class before a request is sent.
		Assert.assertEquals("essentialsplus.wikiBase must point at this machine", "127.0.0.1", base.getHost());
		// Serves stored responses from stubs/services/data on the port named in the base URL.
		server = LocalServices.start(base.getPort(), Paths.get("stubs/services/data"));
		api = new WikiApi(new OkHttpClient(), new Gson());
	}

	@AfterClass
	public static void stopServices()
	{
		server.stop(0);
	}

	@Test
	public void lookupOpensThePageOfTheGameEntity() throws IOException
	{
		WikiWindow.Target target = WikiWindow.parseWikiUrl(api.lookup("item", 4151, "Abyssal whip"));
		Assert.assertEquals("Abyssal whip", target.title);
		WikiApi.Page page = api.fetchPage(target.title);
		Assert.assertEquals("Abyssal whip", page.title);
		Assert.assertTrue(page.html.contains("id=\"Combat_stats\""));
		// A redirect title opens the page it points at.
		Assert.assertEquals("Abyssal whip", api.fetchPage("Whip").title);
	}

	@Test
	public void unknownEntitiesAndPagesAreReportedAsMissing() throws IOException
	{
		// An unknown entity gives null from lookup, while an unknown page makes fetchPage throw.
		Assert.assertNull(api.lookup("npc", 1, "Nobody here"));
		try
		{
			api.fetchPage("Nobody here");
			Assert.fail();
		}
		catch (IOException e)
		{
			Assert.assertEquals("Page does not exist", e.getMessage());
		}
	}

	@Test
	public void dropTableIsBuiltFromTheRowsOfTheResolvedPage() throws IOException
	{
		// "Abyssal demons" has no rows of its own; the table is read again under its redirect target.
		DropTable table = api.fetchDropTable("Abyssal demons");
		Assert.assertEquals("Abyssal demon", table.page);
		// Three variants, the first named Standard with four lines, as held in the stub data.
		Assert.assertEquals(3, table.variants.size());
		Assert.assertEquals("Standard", table.variants.get(0).name);
		Assert.assertEquals(4, table.variants.get(0).lines.size());
		// A page without drop rows gives an empty table, not an exception.
		Assert.assertTrue(api.fetchDropTable("Bones").isEmpty());
	}
}
