<?xml version="1.0"?>
<!-- class_index.xml (CLASSES of CLASS NAME, SUPERCLASS, ASSOCIATION) to an HTML list of the classes. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:param name="outputdir"/>
  <xsl:param name="indexfile"/>
  <xsl:param name="pCompany"/>

  <xsl:template match="/">
    <html>
      <head><title><xsl:value-of select="$pCompany"/> Class Index</title></head>
      <body>
        <h1><xsl:value-of select="$pCompany"/> Class Index</h1>
        <ul>
          <xsl:for-each select="CLASSES/CLASS">
            <li>
              <a href="mof.html#{@NAME}"><xsl:value-of select="@NAME"/></a>
              <xsl:if test="@SUPERCLASS"> : <xsl:value-of select="@SUPERCLASS"/></xsl:if>
              <xsl:if test="@ASSOCIATION = 'true'"> (association)</xsl:if>
            </li>
          </xsl:for-each>
        </ul>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
