package com.ws.cim.mof.compiler;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;
import javax.cim.CIMFlavor;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.CIMProperty;
import javax.cim.CIMScope;
import javax.wbem.WBEMException;
import javax.wbem.client.WBEMClient;

import com.ws.utilities.wbem.ValueHelper;

/**
 * The MOF compiler: reads DMTF DSP0004 MOF files (comments, #pragma include, qualifier
 * declarations, classes, instances) into the mutable classes of this package, then turns them into
 * javax.cim objects. Each compiled class is stored in the client's repository, and superclasses are
 * read back through a ClassCache, so a class comes out full, as a CIMOM's GetClass with
 * localOnly=false gives it. Errors are IllegalArgumentExceptions whose message starts with the
 * file and line.
 */
public class MOFCompiler {

	/**
	 * The index in this table is used as the CIMDataType type code in dataType, so uint8 gives 0
	 * and string gives 8; the order cannot change without changing the codes.
	 */
	private static final String[] TYPES = { "uint8", "sint8", "uint16", "sint16", "uint32", "sint32", "uint64",
			"sint64", "string", "boolean", "real32", "real64", "datetime", "char16" };

	/**
	 * The index gives the scope bit in scope(): class is 1 << 0 = 1 and property is 1 << 3 = 8, so
	 * the order fixes the bits.
	 */
	private static final String[] SCOPES = { "class", "association", "indication", "property", "reference",
			"method", "parameter" };

	/** An alias ($name) used as a value: the path of the instance declared with it. */
	private static class Alias {
		final String mName;

		Alias(String name) {
			mName = name;
		}
	}

	/** An instance as read, built once every class is compiled. */
	private static class PendingInstance {
		String mClassName;
		String mAlias;
		/**
		 * The file:line prefix of the 'instance' keyword, used for errors that only show up later,
		 * in resolve.
		 */
		String mWhere;
		String mComment;
		/**
		 * Property name to raw value (a literal, a List or an Alias), in the order written; a
		 * property given twice keeps its first position and its last value.
		 */
		final LinkedHashMap<String, Object> mValues = new LinkedHashMap<String, Object>();
		/**
		 * The file:line prefix of each property, so a bad value found during resolve is reported
		 * where it was written.
		 */
		final HashMap<String, String> mWhereValues = new HashMap<String, String>();
	}

	/**
	 * resolve fills this repository with createClass; the cache reads classes back from it, which
	 * is how a subclass receives its superclass's features.
	 */
	private final WBEMClient mClient = new WBEMClient();
	private final ClassCache mCache = new ClassCache(mClient);

	/**
	 * Keyed by lower-case name because MOF names ignore case; a later declaration with the same
	 * name replaces the earlier one but keeps its position.
	 */
	private final LinkedHashMap<String, CIMMutableQualifierType> mQualifierTypes = new LinkedHashMap<String, CIMMutableQualifierType>();
	/**
	 * Classes as read, keyed by lower-case name; resolve looks superclasses up here before falling
	 * back to the repository.
	 */
	private final LinkedHashMap<String, CIMMutableClass> mDeclaredClasses = new LinkedHashMap<String, CIMMutableClass>();
	/**
	 * The file:line prefix of each class's 'class' keyword, for errors raised in resolve.
	 */
	private final HashMap<CIMMutableClass, String> mClassWhere = new HashMap<CIMMutableClass, String>();
	private final ArrayList<PendingInstance> mPendingInstances = new ArrayList<PendingInstance>();

	/**
	 * A class is added only after its superclass, so this lists superclasses first; it also serves
	 * as the set of classes already compiled.
	 */
	private final ArrayList<CIMMutableClass> mClasses = new ArrayList<CIMMutableClass>();
	private final ArrayList<CIMInstance> mInstances = new ArrayList<CIMInstance>();
	/**
	 * Keyed by identity, so two equal instances still keep their own comments.
	 */
	private final IdentityHashMap<CIMInstance, String> mInstanceComments = new IdentityHashMap<CIMInstance, String>();

	/* The file being read and its tokens */
	private String mFile;
	/**
	 * Always ends with an EOF token, and mPos never moves past it (see next), so peek stays in
	 * range.
	 */
	private List<Token> mTokens;
	private int mPos;

	/**
	 * Reads one MOF file and the files it includes.
	 *
	 * @throws IOException if a file cannot be read
	 * @throws IllegalArgumentException for a MOF error, with its file and line
	 */
	public void compile(String fileName) throws IOException {
		String outerFile = mFile;
		List<Token> outerTokens = mTokens;
		int outerPos = mPos;
		mFile = fileName;
		// The whole file is split into tokens up front, so lexer errors surface before any of the
		// file is parsed.
		mTokens = new MOFLexer(new String(Files.readAllBytes(new File(fileName).toPath()), StandardCharsets.UTF_8),
				fileName).tokens();
		mPos = 0;
		while (!peek().is(Token.EOF)) {
			production();
		}
		mFile = outerFile;
		mTokens = outerTokens;
		mPos = outerPos;
	}

	/**
	 * Compiles the classes read, superclasses first, then the instances.
	 *
	 * @throws IllegalArgumentException for a class whose superclass is nowhere declared, or an
	 *         instance that does not fit its class
	 */
	public void resolve() {
		// Each class starts with a fresh path; a class already compiled as some other class's
		// superclass returns at once.
		for (CIMMutableClass cls : mDeclaredClasses.values()) {
			resolve(cls, new ArrayList<CIMMutableClass>());
		}
		// Filled as instances are built in reading order, so an alias can only name an instance
		// declared before the one that uses it.
		HashMap<String, CIMObjectPath> aliases = new HashMap<String, CIMObjectPath>();
		for (PendingInstance pending : mPendingInstances) {
			CIMInstance instance = buildInstance(pending, aliases);
			mInstances.add(instance);
			mInstanceComments.put(instance, pending.mComment);
			if (pending.mAlias != null) {
				// Aliases are matched without regard to case.
				aliases.put(pending.mAlias.toLowerCase(), instance.getObjectPath());
			}
		}
	}

	/** The qualifier declarations, in the order read. */
	public List<CIMMutableQualifierType> getQualifierTypes() {
		// A copy, so callers cannot change the compiler's map through it.
		return new ArrayList<CIMMutableQualifierType>(mQualifierTypes.values());
	}

	/** The classes, superclasses before their subclasses. */
	public List<CIMMutableClass> getClasses() {
		return mClasses;
	}

	/** The instances, in the order read. */
	public List<CIMInstance> getInstances() {
		return mInstances;
	}

	/** The comments written before an instance. */
	public String getComment(CIMInstance instance) {
		return mInstanceComments.get(instance);
	}

	//__________________________________________________________________________________________________________
	// Building the javax.cim objects

	private void resolve(CIMMutableClass cls, ArrayList<CIMMutableClass> path) {
		// Already compiled: nothing to do, which also keeps a shared superclass from being stored
		// twice.
		if (mClasses.contains(cls)) {
			return;
		}
		// The class is still on the current chain of superclasses, as with A : B and B : A, so the
		// chain loops.
		if (path.contains(cls)) {
			throw new IllegalArgumentException(mClassWhere.get(cls) + "class " + cls.getName() + " inherits from itself");
		}
		path.add(cls);
		String superName = cls.getSuperClassName();
		if (superName != null) {
			// A superclass declared in the MOF files is compiled first; one not declared there
			// must already be in the repository, or getCIMClass raises the error below.
			CIMMutableClass declared = mDeclaredClasses.get(superName.toLowerCase());
			if (declared != null) {
				resolve(declared, path);
			}
			// The superclass is read back whole through the cache rather than taken from the
			// mutable class, so inherited features are included.
			cls.setSuperClass(getCIMClass(superName, mClassWhere.get(cls) + "superclass " + superName + " of class "
					+ cls.getName() + " is not declared"));
		}
		// Storing the class makes it available to its subclasses and instances through the cache.
		mClient.createClass(cls.getCIMClass());
		mClasses.add(cls);
	}

	private CIMClass getCIMClass(String name, String error) {
		try {
			// Any WBEMException, such as one for a class the repository lacks, becomes the
			// caller's file-and-line message; the exception's own text is not kept.
			return mCache.get(new CIMObjectPath(name, null));
		} catch (WBEMException e) {
			throw new IllegalArgumentException(error);
		}
	}

	private CIMInstance buildInstance(PendingInstance pending, HashMap<String, CIMObjectPath> aliases) {
		CIMClass cls = getCIMClass(pending.mClassName, pending.mWhere + "class " + pending.mClassName
				+ " of the instance is not declared");
		ArrayList<CIMProperty<?>> properties = new ArrayList<CIMProperty<?>>();
		ArrayList<CIMProperty<?>> keys = new ArrayList<CIMProperty<?>>();
		for (String name : pending.mValues.keySet()) {
			String where = pending.mWhereValues.get(name);
			// Looked up in the full class, so inherited properties can be given values too.
			CIMClassProperty<?> declared = cls.getProperty(name);
			if (declared == null) {
				throw new IllegalArgumentException(where + "class " + cls.getName() + " has no property " + name);
			}
			Object raw = pending.mValues.get(name);
			if (raw instanceof Alias) {
				String alias = ((Alias) raw).mName;
				// An alias value is replaced by the object path of the instance that declared it.
				raw = aliases.get(alias.toLowerCase());
				if (raw == null) {
					throw new IllegalArgumentException(where + "alias $" + alias + " is not declared");
				}
			}
			// The value is converted to the declared type, and the key flag comes from the class,
			// not from the instance.
			CIMProperty<?> property = new CIMMutableProperty(declared.getName(), declared.getDataType(),
					mutableValue(raw, declared.getDataType(), where), declared.isKey()).getCIMProperty();
			properties.add(property);
			// Only key properties go into the object path; every property given goes into the
			// instance.
			if (property.isKey()) {
				keys.add(property);
			}
		}
		return new CIMInstance(new CIMObjectPath(cls.getName(), null, keys.toArray(new CIMProperty<?>[keys.size()])),
				properties.toArray(new CIMProperty<?>[properties.size()]));
	}

	/**
	 * A value read from MOF, typed for the type: a CIMMutableValue, or for an array type a
	 * CIMMutableValue[].
	 */
	private Object mutableValue(Object raw, CIMDataType type, String where) {
		try {
			// For an array type a single value is taken as a one-element array, so 5 given for a
			// uint8[] gives one element; null stays null.
			if (type.isArray()) {
				if (raw == null) {
					return null;
				}
				List<?> list = raw instanceof List ? (List<?>) raw : java.util.Collections.singletonList(raw);
				CIMMutableValue[] values = new CIMMutableValue[list.size()];
				for (int i = 0; i < values.length; i++) {
					values[i] = new CIMMutableValue(ValueHelper.convert(type.getType(), list.get(i)));
				}
				return values;
			}
			// A brace list for a scalar type is rejected; the catch below adds the file and line
			// to this message too.
			if (raw instanceof List) {
				throw new IllegalArgumentException("an array is given for a " + type + " value");
			}
			return new CIMMutableValue(ValueHelper.convert(type.getType(), raw));
		} catch (IllegalArgumentException e) {
			// Conversion errors from ValueHelper get the position prefix here.
			throw new IllegalArgumentException(where + e.getMessage());
		}
	}

	//__________________________________________________________________________________________________________
	// The parser

	private Token peek() {
		return mTokens.get(mPos);
	}

	/**
	 * Stays on the EOF token once it is reached, so loops that peek for '}' or ')' end in an error
	 * instead of running off the list.
	 */
	private Token next() {
		Token token = mTokens.get(mPos);
		if (!token.is(Token.EOF)) {
			mPos++;
		}
		return token;
	}

	private String where(Token token) {
		return mFile + ":" + token.mLine + ": ";
	}

	private IllegalArgumentException error(Token token, String message) {
		return new IllegalArgumentException(where(token) + message);
	}

	/** Takes the next token when it is the punctuation or keyword; tells whether it did. */
	private boolean accept(String text) {
		// Keywords compare without case, so 'AS' or 'Ref' are accepted too.
		if (peek().isPunct(text) || peek().isWord(text)) {
			next();
			return true;
		}
		return false;
	}

	private Token expect(String punctuation) {
		Token token = next();
		if (!token.isPunct(punctuation)) {
			throw error(token, "expected '" + punctuation + "' but found " + token);
		}
		return token;
	}

	private Token identifier() {
		Token token = next();
		if (!token.is(Token.IDENTIFIER)) {
			throw error(token, "expected a name but found " + token);
		}
		return token;
	}

	private void keyword(String word) {
		Token token = next();
		if (!token.isWord(word)) {
			throw error(token, "expected '" + word + "' but found " + token);
		}
	}

	private void production() throws IOException {
		Token first = peek();
		if (first.isPunct("#")) {
			pragma();
		} else if (first.isWord("qualifier")) {
			qualifierDeclaration();
		} else {
			// The comments before the qualifier list and those between it and the keyword are
			// joined for the declaration; takeComment empties each token's comment so it is not
			// given twice.
			String comment = first.takeComment();
			// Qualifiers written before 'instance' are parsed but not passed on.
			CIMMutableQualifier[] qualifiers = peek().isPunct("[") ? qualifierList() : new CIMMutableQualifier[0];
			Token declaration = peek();
			comment += declaration.takeComment();
			if (declaration.isWord("class")) {
				classDeclaration(qualifiers, comment);
			} else if (declaration.isWord("instance")) {
				instanceDeclaration(comment);
			} else {
				throw error(declaration, "expected 'class', 'instance' or 'qualifier' but found " + declaration);
			}
		}
	}

	private void pragma() throws IOException {
		expect("#");
		keyword("pragma");
		Token name = identifier();
		expect("(");
		// Only the first argument is used; further string arguments are read and discarded.
		String argument = (String) literal(true);
		while (accept(",")) {
			literal(true);
		}
		expect(")");
		if (name.mText.equalsIgnoreCase("include")) {
			File included = new File(argument);
			if (!included.isAbsolute()) {
				// A relative path is taken from the directory of the including file, not from the
				// working directory.
				included = new File(new File(mFile).getAbsoluteFile().getParentFile(), argument);
			}
			if (!included.isFile()) {
				throw error(name, "included file " + argument + " is not found");
			}
			compile(included.getPath());
		}
	}

	/**
	 * Qualifier Name : type [array] [= default], Scope(...) [, Flavor(...)];
	 */
	private void qualifierDeclaration() {
		String comment = peek().takeComment();
		keyword("qualifier");
		Token name = identifier();
		expect(":");
		// Only MOF type names are accepted here; REF is not parsed for a qualifier type.
		CIMDataType type = dataType(identifier(), null);
		type = arraySuffix(type);
		Object raw = null;
		if (accept("=")) {
			raw = initializer();
		}
		// Both start at 0, so a declaration without Scope or Flavor has no scope bits and no
		// flavor bits set.
		int scope = 0;
		int flavor = 0;
		while (accept(",")) {
			Token which = identifier();
			expect("(");
			do {
				Token word = identifier();
				if (which.isWord("scope")) {
					// Scopes combine by OR, so Scope(class, property) gives 1 | 8 = 9.
					scope |= scope(word);
				} else if (which.isWord("flavor")) {
					// Flavors are applied in order, so a later word can undo an earlier one.
					flavor = flavor(word, flavor);
				} else {
					throw error(which, "expected Scope or Flavor but found " + which);
				}
			} while (accept(","));
			expect(")");
		}
		expect(";");
		CIMMutableQualifierType qualifierType = new CIMMutableQualifierType(name.mText, type,
				mutableValue(raw, type, where(name)), scope, flavor);
		qualifierType.addComment(comment);
		// A qualifier must be declared before it is used, because qualifierList looks its type up
		// here for the value type and the starting flavor.
		mQualifierTypes.put(name.mText.toLowerCase(), qualifierType);
	}

	private int scope(Token word) {
		if (word.isWord("any")) {
			return CIMScope.ANY;
		}
		for (int i = 0; i < SCOPES.length; i++) {
			if (word.isWord(SCOPES[i])) {
				return 1 << i;
			}
		}
		throw error(word, "unknown scope " + word);
	}

	private int flavor(Token word, int flavor) {
		// Each pair sets or clears one bit: EnableOverride clears DisableOverride and ToSubclass
		// clears Restricted, so the later word of a pair wins.
		if (word.isWord("disableoverride")) {
			return flavor | CIMFlavor.DISABLEOVERRIDE;
		} else if (word.isWord("enableoverride")) {
			return flavor & ~CIMFlavor.DISABLEOVERRIDE;
		} else if (word.isWord("restricted")) {
			return flavor | CIMFlavor.RESTRICTED;
		} else if (word.isWord("tosubclass")) {
			return flavor & ~CIMFlavor.RESTRICTED;
		} else if (word.isWord("translatable")) {
			return flavor | CIMFlavor.TRANSLATE;
		}
		throw error(word, "unknown flavor " + word);
	}

	/**
	 * [Name, Name(value), Name{values} : flavors, ...]
	 */
	private CIMMutableQualifier[] qualifierList() {
		expect("[");
		ArrayList<CIMMutableQualifier> qualifiers = new ArrayList<CIMMutableQualifier>();
		do {
			Token name = identifier();
			CIMMutableQualifier qualifier = new CIMMutableQualifier();
			qualifier.addComment(name.takeComment());
			qualifier.setName(name.mText);
			Object raw = null;
			boolean hasValue = false;
			// A value is given either in parentheses or directly as a brace array.
			if (accept("(")) {
				raw = initializer();
				expect(")");
				hasValue = true;
			} else if (peek().isPunct("{")) {
				raw = initializer();
				hasValue = true;
			}
			CIMMutableQualifierType declared = mQualifierTypes.get(name.mText.toLowerCase());
			// The declared flavor is the starting point; the flavors after ':' are applied on top
			// of it.
			int flavor = declared == null ? 0 : declared.getFlavor();
			if (accept(":")) {
				// Flavor words follow ':' without commas, as many as there are identifiers.
				while (peek().is(Token.IDENTIFIER)) {
					flavor = flavor(next(), flavor);
				}
			}
			qualifier.addFlavor(flavor);
			if (hasValue) {
				// An undeclared qualifier's type comes from its value.
				CIMDataType type = declared != null ? declared.getDataType() : inferType(raw);
				qualifier.setType(type);
				Object value = mutableValue(raw, type, where(name));
				// A null value, as in Name(null), is stored as an empty array rather than as null.
				qualifier.setValue(value == null ? new CIMMutableValue[0] : value);
			} else if (declared != null) {
				// Without a value, a declared qualifier still gets its type; an undeclared one
				// gets neither type nor value.
				qualifier.setType(declared.getDataType());
			}
			qualifiers.add(qualifier);
		} while (accept(","));
		expect("]");
		return qualifiers.toArray(new CIMMutableQualifier[qualifiers.size()]);
	}

	/** The type of an undeclared qualifier, from its value. */
	private static CIMDataType inferType(Object raw) {
		if (raw instanceof List) {
			List<?> list = (List<?>) raw;
			// An array takes the type of its first element with size 0; an empty list has no
			// element and so gives string[].
			return new CIMDataType(inferType(list.isEmpty() ? null : list.get(0)).getType(), 0);
		}
		if (raw instanceof Boolean) {
			return CIMDataType.BOOLEAN_T;
		} else if (raw instanceof BigInteger) {
			// The lexer gives integers as BigInteger and reals as Double, so an undeclared integer
			// qualifier is sint64 and a real one is real64.
			return CIMDataType.SINT64_T;
		} else if (raw instanceof Double) {
			return CIMDataType.REAL64_T;
		} else if (raw instanceof Character) {
			return CIMDataType.CHAR16_T;
		}
		// Strings and anything else, null included, default to string.
		return CIMDataType.STRING_T;
	}

	/**
	 * class Name [: Super] { features };
	 */
	private void classDeclaration(CIMMutableQualifier[] qualifiers, String comment) {
		// The 'class' keyword token, kept for the position of errors raised later.
		Token start = next();
		Token name = identifier();
		String superName = null;
		if (accept(":")) {
			superName = identifier().mText;
		}
		CIMMutableClass cls = new CIMMutableClass(name.mText, superName);
		cls.setQualifiers(qualifiers);
		cls.addQualifierListComments(comment);
		// The check uses the lower-case name, so classes whose names differ only in case count as
		// the same class.
		if (mDeclaredClasses.containsKey(name.mText.toLowerCase())) {
			throw error(name, "class " + name.mText + " is declared twice");
		}
		mDeclaredClasses.put(name.mText.toLowerCase(), cls);
		mClassWhere.put(cls, where(start));
		expect("{");
		// Comments just after the opening brace go to the class end comments, so the first feature
		// does not receive them.
		cls.addClassEndComments(peek().takeComment());
		while (!peek().isPunct("}")) {
			feature(cls);
		}
		// Comments before the closing brace belong to no feature and are kept with the class end.
		cls.addClassEndComments(next().takeComment());
		expect(";");
	}

	/**
	 * A property, reference or method, with its qualifiers.
	 */
	private void feature(CIMMutableClass cls) {
		Declaration declaration = new Declaration();
		String comment = declaration.mComment;
		CIMMutableQualifier[] qualifiers = declaration.mQualifiers;
		CIMDataType type = declaration.mType;
		Token name = declaration.mName;
		// A '(' after the name makes this a method; its return type takes no array suffix.
		if (accept("(")) {
			CIMMutableMethod method = new CIMMutableMethod();
			method.addComment(comment);
			method.setName(name.mText);
			method.setType(type);
			method.setQualifiers(qualifiers);
			ArrayList<CIMMutableParameter> parameters = new ArrayList<CIMMutableParameter>();
			// Parameters are separated by commas; a comma before the first one or after the last
			// one is an error.
			while (!peek().isPunct(")")) {
				if (!parameters.isEmpty()) {
					expect(",");
				}
				parameters.add(parameter());
			}
			expect(")");
			method.setParameters(parameters.toArray(new CIMMutableParameter[parameters.size()]));
			cls.addMethod(method);
		} else {
			// Properties may be arrays, with [] or [n] after the name.
			type = arraySuffix(type);
			CIMMutableClassProperty property = new CIMMutableClassProperty();
			property.addComment(comment);
			property.setName(name.mText);
			property.setType(type);
			property.setQualifiers(qualifiers);
			if (accept("=")) {
				// The default value is checked against the property's type now, not during
				// resolve.
				property.setValue(mutableValue(initializer(), type, where(name)));
			}
			cls.addProperty(property);
		}
		expect(";");
	}

	private CIMMutableParameter parameter() {
		Declaration declaration = new Declaration();
		CIMMutableParameter parameter = new CIMMutableParameter(declaration.mName.mText,
				arraySuffix(declaration.mType), declaration.mQualifiers);
		if (accept("=")) {
			// A parameter's default value is parsed and discarded.
			initializer();
		}
		parameter.addComment(declaration.mComment);
		return parameter;
	}

	/**
	 * The start of a property, method or parameter: its comments, qualifiers, type (a MOF type
	 * name, or a class name and REF) and name.
	 */
	private class Declaration {
		final String mComment;
		final CIMMutableQualifier[] mQualifiers;
		final CIMDataType mType;
		final Token mName;

		Declaration() {
			// Reads the parser state in order; the comments before the qualifier list and those
			// before the type name are joined.
			String comment = peek().takeComment();
			mQualifiers = peek().isPunct("[") ? qualifierList() : new CIMMutableQualifier[0];
			mComment = comment + peek().takeComment();
			Token typeName = identifier();
			// With REF, the type name is taken as the referenced class's name, as in CIM_System
			// REF Dest, and it is not checked here.
			boolean reference = accept("ref");
			mName = identifier();
			mType = reference ? new CIMDataType(typeName.mText) : dataType(typeName, mName);
		}
	}

	/** The type named by the token; name, when given, is the element declared with it. */
	private CIMDataType dataType(Token typeName, Token name) {
		for (int i = 0; i < TYPES.length; i++) {
			if (typeName.isWord(TYPES[i])) {
				// Matched without case, so Uint32 and UINT32 both give type code 4.
				return new CIMDataType(i, -1);
			}
		}
		throw error(typeName, "unknown type " + typeName + (name == null ? "" : " of " + name.mText));
	}

	/** The type made an array when [] or [n] follows. */
	private CIMDataType arraySuffix(CIMDataType type) {
		if (!accept("[")) {
			return type;
		}
		// Size 0 for [] and the given number for [n], so uint8 Data[16] gives an array of size 16.
		int size = 0;
		if (!peek().isPunct("]")) {
			Token token = next();
			if (!token.is(Token.INTEGER)) {
				throw error(token, "expected an array size but found " + token);
			}
			size = ((BigInteger) token.mValue).intValue();
		}
		expect("]");
		// A reference keeps its class name; any other type keeps its type code.
		return type.isReference() ? new CIMDataType(type.getRefClassName(), size) : new CIMDataType(type.getType(), size);
	}

	/**
	 * instance of Class [as $alias] { Name = value; ... };
	 */
	private void instanceDeclaration(String comment) {
		Token start = next();
		keyword("of");
		PendingInstance pending = new PendingInstance();
		pending.mClassName = identifier().mText;
		pending.mWhere = where(start);
		pending.mComment = comment;
		// The token after 'as' must be a $name; the alias text is kept without the $.
		if (accept("as")) {
			Token alias = next();
			if (!alias.is(Token.ALIAS)) {
				throw error(alias, "expected an alias but found " + alias);
			}
			pending.mAlias = alias.mText;
		}
		expect("{");
		while (!peek().isPunct("}")) {
			// Qualifiers on an instance property are read but not passed on.
			if (peek().isPunct("[")) {
				qualifierList();
			}
			Token name = identifier();
			expect("=");
			// Values are kept raw and are typed in resolve, once the class is known.
			pending.mValues.put(name.mText, initializer());
			pending.mWhereValues.put(name.mText, where(name));
			expect(";");
		}
		// Takes the '}'.
		next();
		expect(";");
		mPendingInstances.add(pending);
	}

	/**
	 * A value: a literal, an alias, or an array of them in braces (as a List).
	 */
	private Object initializer() {
		// Elements are read as plain literals, so literal rejects an alias or a nested brace array
		// inside braces.
		if (accept("{")) {
			ArrayList<Object> values = new ArrayList<Object>();
			while (!peek().isPunct("}")) {
				if (!values.isEmpty()) {
					expect(",");
				}
				values.add(literal(false));
			}
			next();
			return values;
		}
		if (peek().is(Token.ALIAS)) {
			return new Alias(next().mText);
		}
		return literal(false);
	}

	/**
	 * A literal; adjacent strings are joined. With stringOnly, only a string is taken.
	 */
	private Object literal(boolean stringOnly) {
		Token token = next();
		if (token.is(Token.STRING)) {
			// Adjacent string tokens are joined into one, so "ab" "cd" gives "abcd".
			StringBuilder text = new StringBuilder((String) token.mValue);
			while (peek().is(Token.STRING)) {
				text.append((String) next().mValue);
			}
			return text.toString();
		}
		if (!stringOnly) {
			if (token.is(Token.INTEGER) || token.is(Token.REAL) || token.is(Token.CHAR)) {
				return token.mValue;
			} else if (token.isWord("true") || token.isWord("false")) {
				// true and false are matched without case, so TRUE gives Boolean.TRUE.
				return Boolean.valueOf(token.mText.toLowerCase());
			} else if (token.isWord("null")) {
				return null;
			}
		}
		throw error(token, "expected a value but found " + token);
	}
}
