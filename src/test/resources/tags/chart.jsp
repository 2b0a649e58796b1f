<%@ page session="false" %>
<%@ taglib prefix="c" uri="urn:unnamed:charts" %>
<c:applet code="unnamed.ChartApplet" width="400" height="300">
  <c:param name="title" value="Sales"/>
  <c:param name="step" value="<%= String.valueOf(2 + 3) %>"/>
  <c:param name="label" value=""/>
  <c:param name="note" value='a "quoted" <b>word</b> & more'/>
</c:applet>
<c:applet code="unnamed.ChartApplet2" width="200" height="100">
  <c:param name="compact" value="true"/>
</c:applet>
