/*
 * Route planner for Apache HttpClient that sends eligible plain-HTTP requests through the local
 * acceleration proxy. It keeps the base planner's order: forced route first, then the request's
 * DEFAULT_PROXY parameter, then the inherited determineProxy. When the proxy is healthy and no
 * explicit proxy is set, it asks HttpOptimizer.shouldOptimize, substitutes MAAConfig's local host
 * and port, and marks the supplied HttpInformationEntry.
 */
package com.mivaro.maa.optimizer;

import com.mivaro.maa.MAAConfig;
import com.mivaro.maa.logger.MAALogger;
import com.mivaro.statistics.beans.HttpInformationEntry;

import java.net.InetAddress;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.protocol.HttpContext;

public final class ProxyRoutePlanner extends ProxySelectorRoutePlanner {
	
	private String logTag = "SNProxySelectorRoutePlanner";
	private HttpInformationEntry infoEntry;
	
	public ProxyRoutePlanner(SchemeRegistry schreg, HttpInformationEntry infoEntry) {
		super(schreg, null);
		this.infoEntry = infoEntry;
	}

	@Override
	public HttpRoute determineRoute(HttpHost target, HttpRequest request,
			HttpContext context) throws HttpException {
		HttpRoute route = null;
		if (request == null) {
			throw new IllegalStateException("Request must not be null.");
		}
		// If we have a forced route, we don't need to compute one.
		route = ConnRouteParams.getForcedRoute(request.getParams());
		if (route == null) {
			if (target == null) {
				throw new IllegalStateException(
						"Target host must not be null.");
			}
			// Allow null as local address.
			final InetAddress local = ConnRouteParams
					.getLocalAddress(request.getParams());
			// The only dynamic information we can get is the proxy.
			// If we do not have a proxy, the configured parameters or
			// a default proxy selector will provide one.
			HttpHost proxy = (HttpHost) request.getParams().getParameter(ConnRoutePNames.DEFAULT_PROXY);
			MAALogger.debug(logTag,"Default proxy: " + proxy);
			
			// Only an absent proxy or NO_HOST counts as no explicit proxy, so a real proxy
			// configured on the request is kept. NO_HOST itself is replaced by the local proxy
			// when the host qualifies.
			boolean appendProxy = MAAConfig.proxyHealthy && (proxy == null || ConnRouteParams.NO_HOST.equals(proxy));
			if (appendProxy) {
				boolean httpFastestDNS = HttpOptimizer.shouldOptimize(target.getHostName());
				MAALogger.debug(logTag,
						"SNProxySelectorRoutePlanner 是否开启DNS加速：" + httpFastestDNS);
				if (httpFastestDNS && MAAConfig.getLocalHost() != null && !"https".equals(target.getSchemeName())) {
					// This is the only place the entry's flag is set, and only with true when the
					// proxy is substituted.
					infoEntry.setOpenDNSFastest(httpFastestDNS);
					proxy = new HttpHost(MAAConfig.getLocalHost(), MAAConfig.proxyPort);
				}
			}
			MAALogger.debug(logTag,"add proxy: "+ proxy);
			if(proxy == null) {
				proxy = determineProxy(target, request, context);
				MAALogger.debug(logTag,"determineProxy: "+ proxy);
			} else if(ConnRouteParams.NO_HOST.equals(proxy)) {
				// "NO_HOST" indicates no proxy, regardless of determineProxy.
				proxy = null;
			}
	
			// secure comes from the layered flag of the target scheme in the registry passed to
			// the constructor.
			final boolean secure = this.schemeRegistry.getScheme(
					target.getSchemeName()).isLayered();
			if (proxy == null) {
				route = new HttpRoute(target, local, secure);
			} else {
				route = new HttpRoute(target, local, proxy, secure);
			}
		}
		return route;
	}
}
