<?xml version="1.0"?>
<!-- all_classes.xml (CIM-XML) to one HTML page showing every class with its description, qualifiers,
     properties and methods. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:param name="outputdir"/>
  <xsl:param name="indexfile"/>
  <xsl:param name="pCompany"/>
  <xsl:variable name="upper" select="'ABCDEFGHIJKLMNOPQRSTUVWXYZ'"/>
  <xsl:variable name="lower" select="'abcdefghijklmnopqrstuvwxyz'"/>

  <xsl:template match="/">
    <html>
      <head><title><xsl:value-of select="$pCompany"/> Classes</title></head>
      <body>
        <h1><xsl:value-of select="$pCompany"/> Classes</h1>
        <ul>
          <xsl:for-each select="//CLASS">
            <li><a href="#{@NAME}"><xsl:value-of select="@NAME"/></a></li>
          </xsl:for-each>
        </ul>
        <xsl:apply-templates select="//CLASS"/>
      </body>
    </html>
  </xsl:template>

  <xsl:template match="CLASS">
    <hr/>
    <h2 id="{@NAME}">
      <xsl:text>Class </xsl:text><xsl:value-of select="@NAME"/>
      <xsl:if test="@SUPERCLASS">
        <xsl:text> : </xsl:text><a href="#{@SUPERCLASS}"><xsl:value-of select="@SUPERCLASS"/></a>
      </xsl:if>
    </h2>
    <p><xsl:apply-templates select="." mode="description"/></p>
    <xsl:if test="QUALIFIER">
      <h3>Qualifiers</h3>
      <table border="1">
        <tr><th>Name</th><th>Value</th></tr>
        <xsl:for-each select="QUALIFIER">
          <tr><td><xsl:value-of select="@NAME"/></td><td><xsl:apply-templates select="." mode="value"/></td></tr>
        </xsl:for-each>
      </table>
    </xsl:if>
    <xsl:if test="PROPERTY | PROPERTY.ARRAY | PROPERTY.REFERENCE">
      <h3>Properties</h3>
      <table border="1">
        <tr><th>Type</th><th>Name</th><th>Key</th><th>Default</th><th>Description</th></tr>
        <xsl:for-each select="PROPERTY | PROPERTY.ARRAY | PROPERTY.REFERENCE">
          <tr>
            <td><xsl:apply-templates select="." mode="type"/></td>
            <td><xsl:value-of select="@NAME"/></td>
            <td><xsl:if test="QUALIFIER[translate(@NAME, $upper, $lower) = 'key']/VALUE = 'true'">Key</xsl:if></td>
            <td><xsl:apply-templates select="." mode="value"/></td>
            <td><xsl:apply-templates select="." mode="description"/></td>
          </tr>
        </xsl:for-each>
      </table>
    </xsl:if>
    <xsl:if test="METHOD">
      <h3>Methods</h3>
      <table border="1">
        <tr><th>Type</th><th>Name</th><th>Parameters</th><th>Description</th></tr>
        <xsl:for-each select="METHOD">
          <tr>
            <td><xsl:value-of select="@TYPE"/></td>
            <td><xsl:value-of select="@NAME"/></td>
            <td>
              <xsl:for-each select="*[starts-with(name(), 'PARAMETER')]">
                <xsl:if test="position() &gt; 1">, </xsl:if>
                <xsl:for-each select="QUALIFIER">[<xsl:value-of select="@NAME"/>] </xsl:for-each>
                <xsl:apply-templates select="." mode="type"/>
                <xsl:text> </xsl:text><xsl:value-of select="@NAME"/>
              </xsl:for-each>
            </td>
            <td><xsl:apply-templates select="." mode="description"/></td>
          </tr>
        </xsl:for-each>
      </table>
    </xsl:if>
  </xsl:template>

  <!-- A property's or parameter's type: the CIM type, or the referenced class with REF; [] for arrays. -->
  <xsl:template match="*" mode="type">
    <xsl:choose>
      <xsl:when test="@REFERENCECLASS"><xsl:value-of select="@REFERENCECLASS"/> REF</xsl:when>
      <xsl:otherwise><xsl:value-of select="@TYPE"/></xsl:otherwise>
    </xsl:choose>
    <xsl:if test="contains(name(), 'ARRAY')">[]</xsl:if>
  </xsl:template>

  <xsl:template match="*" mode="description">
    <xsl:value-of select="QUALIFIER[translate(@NAME, $upper, $lower) = 'description']/VALUE"/>
  </xsl:template>

  <!-- A value, an array's values joined by commas, or a reference's class name. -->
  <xsl:template match="*" mode="value">
    <xsl:value-of select="VALUE"/>
    <xsl:for-each select="VALUE.ARRAY/*">
      <xsl:if test="position() &gt; 1">, </xsl:if>
      <xsl:value-of select="."/>
    </xsl:for-each>
    <xsl:value-of select="VALUE.REFERENCE//INSTANCENAME/@CLASSNAME"/>
  </xsl:template>
</xsl:stylesheet>
