/*
 * Turns numeric message codes into localized text. formatMessage maps a code to a key in the
 * static messageKeys table, reads that key's text from a ResourceBundle named by bundleName, and,
 * when arguments are given, fills in the text with MessageFormat. The bundle and the locale it was
 * requested for are cached in two instance fields. The bundle is reloaded only when the requested
 * Locale is a different object from the cached one. A code outside the table still produces text,
 * built from the first key, but that text is thrown as a RuntimeException instead of returned.
 * Every key string, and the prefix and suffix constants, is built during class initialization by
 * passing a literal through toXoredChars and then fromXoredChars, which XOR characters with small
 * fixed keys.
 */
package unnamed;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Each instance keeps its own cached bundle and locale, so separate instances load and hold
 * bundles independently, while the key table and the code constants are statics shared by all of
 * them.
 */
public class LocalizedMessages implements MessageSource{
	/**
	 * Built at class initialization through the same toXoredChars-then-fromXoredChars pair as
	 * every key; formatMessage does not add it to any message, so it reaches only callers that
	 * read it directly.
	 */
	public final static String messagePrefix = fromXoredChars(toXoredChars(""));
	public final static String messageSuffix = fromXoredChars(toXoredChars(""));
	/**
	 * Holds the locale passed to the last reload, or whatever setLocale last stored. It is null
	 * both before the first load and after a load with a null locale; the null-bundle check keeps
	 * those two cases apart on the first call.
	 */
	private Locale locale = null;
	/**
	 * Cached bundle from the last load; it stays null until the first formatMessage call, so that
	 * call always loads one.
	 */
	private ResourceBundle bundle = null;

    /**
     * Returns the text for code in messageLocale, filled with arguments, or throws when code falls
     * outside the key table. Every lookup goes through ResourceBundle.getString, so a key missing
     * from the resolved bundle family surfaces as its MissingResourceException rather than as a
     * null message.
     */
    public String formatMessage(Locale messageLocale, int code, int altCode, Object[] arguments){
        // Set when code has to be replaced by key 0. The throw is held back to the end of the
        // method, so the exception carries the fully formatted text rather than the raw pattern.
        boolean isException = false;
        // The locale test compares references, not equals, so an equal but distinct Locale object
        // still causes a getBundle call; ResourceBundle's own cache normally answers that call. A
        // null request after a null load matches, and the bundle is reused.
        if(bundle==null || messageLocale!=locale){
    		// The two ifs split on null because getBundle rejects a null locale; with null, the
    		// one-argument form resolves against the default locale.
    		if(messageLocale!=null) bundle = ResourceBundle.getBundle(bundleName, messageLocale);
    		if(messageLocale==null) bundle = ResourceBundle.getBundle(bundleName);
    		// Recording the requested locale lets the next call with the same object skip the
    		// reload. setLocale also writes this field without touching bundle.
    		locale = messageLocale;
        }
        String message = null;
        String codeKey = null;
        // an unknown code falls back to the first key and is reported as an exception
        if(code<0 || code>=(messageKeys.length-1)){
        	// Boundary example: code -1, or code equal to messageKeys.length-1, both select key 0
        	// and end in the throw below. The final table entry, the trailing literal, can
        	// therefore never be chosen by any code.
        	isException = true;
        	code = 0;
        }
        // An in-range code indexes the table directly, so the CODE_ constants and the order of the
        // entries must stay aligned. Inserting an entry shifts every later code onto a different
        // key.
        codeKey = messageKeys[code];
        // Without arguments this raw pattern is returned unchanged, so placeholders such as {0}
        // and doubled apostrophes stay exactly as they are written in the bundle.
        message = bundle.getString(codeKey);
        // A non-null but empty array still runs the pattern through MessageFormat. That collapses
        // doubled apostrophes and leaves placeholders such as {0}, which have no matching
        // argument, in the text as literal {0}.
        if(arguments!=null){
        	try{
        		// Numbers and dates in arguments are formatted for messageLocale. When
        		// messageLocale is null they use the default FORMAT-category locale, which can
        		// differ from the default locale that getBundle used to choose the text.
        		message = new MessageFormat(message, messageLocale!=null ? messageLocale : Locale.getDefault(Locale.Category.FORMAT)).format(arguments);
        	}catch(Exception ex){
        		// Reached when the pattern is malformed or an argument does not suit its format
        		// type. The result becomes the text of CODE_1, one space, then the unformatted
        		// pattern, so the arguments are dropped. An exception from these two lookups is
        		// not caught here.
        		String mp = bundle.getString(messageKeys[CODE_1]);
        		String mc = bundle.getString(codeKey);
        		message = new StringBuffer().append(mp).append(" ").append(mc).toString();
        	}
        }
        // An out-of-range code therefore never returns a value. The caller gets a RuntimeException
        // whose message is key 0's text, either formatted with the caller's arguments or built by
        // the fallback above.
        if(isException) throw new RuntimeException(message);
        return message;
    }

	/**
	 * Returns the locale recorded by the last reload or by setLocale, which is not necessarily the
	 * locale the cached bundle was loaded for.
	 */
	public Locale getLocale() {
		return locale;
	}
	/**
	 * Replaces only the recorded locale and leaves the cached bundle in place. A later
	 * formatMessage call reloads only if its locale object differs from the one set here, so
	 * passing that same object back keeps the earlier bundle.
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}
    
	/*======================================================Message Codes==============================================================*/
    private final static String[] messageKeys = new String[]{
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	fromXoredChars(toXoredChars("")),
    	
    	""};
    /**
     * Each CODE_n is a plain index that selects messageKeys entry n. These are compile-time int
     * constants, so callers hold copies of the values, and any renumbering means recompiling those
     * callers too.
     */
    public final static int CODE_0=0;
    public final static int CODE_1=1;
    public final static int CODE_2=2;
    public final static int CODE_3=3;
    public final static int CODE_4=4;
    public final static int CODE_5=5;
    public final static int CODE_6=6;
    public final static int CODE_7=7;
    public final static int CODE_8=8;
    public final static int CODE_9=9;
    public final static int CODE_10=10;
    public final static int CODE_11=11;
    public final static int CODE_12=12;
    public final static int CODE_13=13;
    public final static int CODE_14=14;
    public final static int CODE_15=15;
    public final static int CODE_16=16;
    public final static int CODE_17=17;
    public final static int CODE_18=18;
    public final static int CODE_19=19;
    public final static int CODE_20=20;
    public final static int CODE_21=21;
    public final static int CODE_22=22;
    public final static int CODE_23=23;
    public final static int CODE_24=24;
    public final static int CODE_25=25;
    public final static int CODE_26=26;
    public final static int CODE_27=27;
    public final static int CODE_28=28;
    public final static int CODE_29=29;
    public final static int CODE_30=30;
    public final static int CODE_31=31;
    public final static int CODE_32=32;
    public final static int CODE_33=33;
    public final static int CODE_34=34;
    public final static int CODE_35=35;
    public final static int CODE_36=36;
    public final static int CODE_37=37;
    public final static int CODE_38=38;
    public final static int CODE_39=39;
    public final static int CODE_40=40;
    public final static int CODE_41=41;
    public final static int CODE_42=42;
    public final static int CODE_43=43;
    public final static int CODE_44=44;
    public final static int CODE_45=45;
    public final static int CODE_46=46;
    public final static int CODE_47=47;
    public final static int CODE_48=48;
    public final static int CODE_49=49;
    public final static int CODE_50=50;
    public final static int CODE_51=51;
    public final static int CODE_52=52;
    public final static int CODE_53=53;
    public final static int CODE_54=54;
    public final static int CODE_55=55;
    public final static int CODE_56=56;
    public final static int CODE_57=57;
    public final static int CODE_58=58;
    public final static int CODE_59=59;
    public final static int CODE_60=60;
    public final static int CODE_61=61;
    public final static int CODE_62=62;
    public final static int CODE_63=63;
    public final static int CODE_64=64;
    public final static int CODE_65=65;
    public final static int CODE_66=66;
    public final static int CODE_67=67;
    public final static int CODE_68=68;
    public final static int CODE_69=69;
    public final static int CODE_70=70;
    public final static int CODE_71=71;
    public final static int CODE_72=72;
    public final static int CODE_73=73;
    public final static int CODE_74=74;
    public final static int CODE_75=75;
    public final static int CODE_76=76;
    public final static int CODE_77=77;
    public final static int CODE_78=78;
    public final static int CODE_79=79;
    public final static int CODE_80=80;
    public final static int CODE_81=81;
    public final static int CODE_82=82;
    public final static int CODE_83=83;
    public final static int CODE_84=84;
    public final static int CODE_85=85;
    public final static int CODE_86=86;
    public final static int CODE_87=87;
    public final static int CODE_88=88;
    public final static int CODE_89=89;
    public final static int CODE_90=90;
    public final static int CODE_91=91;
    public final static int CODE_92=92;
    public final static int CODE_93=93;
    public final static int CODE_94=94;
    public final static int CODE_95=95;
    public final static int CODE_96=96;
    public final static int CODE_97=97;
    public final static int CODE_98=98;
    public final static int CODE_99=99;
    public final static int CODE_100=100;
    public final static int CODE_101=101;
    public final static int CODE_102=102;
    public final static int CODE_103=103;
    public final static int CODE_104=104;
    public final static int CODE_105=105;
    public final static int CODE_106=106;
    public final static int CODE_107=107;
    public final static int CODE_108=108;
    public final static int CODE_109=109;
    public final static int CODE_110=110;
    public final static int CODE_111=111;
    public final static int CODE_112=112;
    public final static int CODE_113=113;
    public final static int CODE_114=114;
    public final static int CODE_115=115;
    public final static int CODE_116=116;
    public final static int CODE_117=117;
    public final static int CODE_118=118;
    public final static int CODE_119=119;
    public final static int CODE_120=120;
    public final static int CODE_121=121;
    public final static int CODE_122=122;
    public final static int CODE_123=123;
    public final static int CODE_124=124;
    public final static int CODE_125=125;
    public final static int CODE_126=126;
    public final static int CODE_127=127;
    public final static int CODE_128=128;
    public final static int CODE_129=129;
    public final static int CODE_130=130;
    public final static int CODE_131=131;
    public final static int CODE_132=132;
    public final static int CODE_133=133;
    public final static int CODE_134=134;
    public final static int CODE_135=135;
    public final static int CODE_136=136;
    public final static int CODE_137=137;
    public final static int CODE_138=138;
    public final static int CODE_139=139;
    public final static int CODE_140=140;
    public final static int CODE_141=141;
    public final static int CODE_142=142;
    public final static int CODE_143=143;
    public final static int CODE_144=144;
    public final static int CODE_145=145;
    public final static int CODE_146=146;
    public final static int CODE_147=147;
    public final static int CODE_148=148;
    public final static int CODE_149=149;
    public final static int CODE_150=150;
    public final static int CODE_151=151;
    public final static int CODE_152=152;
    public final static int CODE_153=153;
    public final static int CODE_154=154;
    public final static int CODE_155=155;
    public final static int CODE_156=156;
    public final static int CODE_157=157;
    public final static int CODE_158=158;
    public final static int CODE_159=159;
    public final static int CODE_160=160;
    public final static int CODE_161=161;
    public final static int CODE_162=162;
    public final static int CODE_163=163;
    public final static int CODE_164=164;
    public final static int CODE_165=165;
    public final static int CODE_166=166;
    public final static int CODE_167=167;
    public final static int CODE_168=168;
    public final static int CODE_169=169;

    /**
     * CODE_200 breaks the run that ends at CODE_169. Like the others it is used as a raw index, so
     * it selects its own key only while messageKeys.length-1 is greater than 200; otherwise
     * formatMessage throws with key 0's text.
     */
    public final static int CODE_200=200;

    /**
     * ALT_CODE_ constants count from 1 in step with the CODE_ values, with ALT_CODE_200 set apart
     * after the run the same way CODE_200 is.
     */
    public final static int ALT_CODE_1=1;
    public final static int ALT_CODE_2=2;
    public final static int ALT_CODE_3=3;
    public final static int ALT_CODE_4=4;
    public final static int ALT_CODE_5=5;
    public final static int ALT_CODE_6=6;
    public final static int ALT_CODE_7=7;
    public final static int ALT_CODE_8=8;
    public final static int ALT_CODE_9=9;
    public final static int ALT_CODE_10=10;
    public final static int ALT_CODE_11=11;
    public final static int ALT_CODE_12=12;
    public final static int ALT_CODE_13=13;
    public final static int ALT_CODE_14=14;
    public final static int ALT_CODE_15=15;
    public final static int ALT_CODE_16=16;
    public final static int ALT_CODE_17=17;
    public final static int ALT_CODE_18=18;
    public final static int ALT_CODE_19=19;
    public final static int ALT_CODE_20=20;
    public final static int ALT_CODE_21=21;
    public final static int ALT_CODE_22=22;
    public final static int ALT_CODE_23=23;
    public final static int ALT_CODE_24=24;
    public final static int ALT_CODE_25=25;
    public final static int ALT_CODE_26=26;
    public final static int ALT_CODE_27=27;
    public final static int ALT_CODE_28=28;
    public final static int ALT_CODE_29=29;
    public final static int ALT_CODE_30=30;
    public final static int ALT_CODE_31=31;
    public final static int ALT_CODE_32=32;
    public final static int ALT_CODE_33=33;
    public final static int ALT_CODE_34=34;
    public final static int ALT_CODE_35=35;
    public final static int ALT_CODE_36=36;
    public final static int ALT_CODE_37=37;
    public final static int ALT_CODE_38=38;
    public final static int ALT_CODE_39=39;
    public final static int ALT_CODE_40=40;
    public final static int ALT_CODE_41=41;
    public final static int ALT_CODE_42=42;
    public final static int ALT_CODE_43=43;
    public final static int ALT_CODE_44=44;
    public final static int ALT_CODE_45=45;
    public final static int ALT_CODE_46=46;
    public final static int ALT_CODE_47=47;
    public final static int ALT_CODE_48=48;
    public final static int ALT_CODE_49=49;
    public final static int ALT_CODE_50=50;
    public final static int ALT_CODE_51=51;
    public final static int ALT_CODE_52=52;
    public final static int ALT_CODE_53=53;
    public final static int ALT_CODE_54=54;
    public final static int ALT_CODE_55=55;
    public final static int ALT_CODE_56=56;
    public final static int ALT_CODE_57=57;
    public final static int ALT_CODE_58=58;
    public final static int ALT_CODE_59=59;
    public final static int ALT_CODE_60=60;
    public final static int ALT_CODE_61=61;
    public final static int ALT_CODE_62=62;
    public final static int ALT_CODE_63=63;
    public final static int ALT_CODE_64=64;
    public final static int ALT_CODE_65=65;
    public final static int ALT_CODE_66=66;
    public final static int ALT_CODE_67=67;
    public final static int ALT_CODE_68=68;
    public final static int ALT_CODE_69=69;
    public final static int ALT_CODE_70=70;
    public final static int ALT_CODE_71=71;
    public final static int ALT_CODE_72=72;
    public final static int ALT_CODE_73=73;
    public final static int ALT_CODE_74=74;
    public final static int ALT_CODE_75=75;
    public final static int ALT_CODE_76=76;
    public final static int ALT_CODE_77=77;
    public final static int ALT_CODE_78=78;
    public final static int ALT_CODE_79=79;
    public final static int ALT_CODE_80=80;
    public final static int ALT_CODE_81=81;
    public final static int ALT_CODE_82=82;
    public final static int ALT_CODE_83=83;
    public final static int ALT_CODE_84=84;
    public final static int ALT_CODE_85=85;
    public final static int ALT_CODE_86=86;
    public final static int ALT_CODE_87=87;
    public final static int ALT_CODE_88=88;
    public final static int ALT_CODE_89=89;
    public final static int ALT_CODE_90=90;
    public final static int ALT_CODE_91=91;
    public final static int ALT_CODE_92=92;
    public final static int ALT_CODE_93=93;
    public final static int ALT_CODE_94=94;
    public final static int ALT_CODE_95=95;
    public final static int ALT_CODE_96=96;
    public final static int ALT_CODE_97=97;
    public final static int ALT_CODE_98=98;
    public final static int ALT_CODE_99=99;
    public final static int ALT_CODE_100=100;
    public final static int ALT_CODE_101=101;
    public final static int ALT_CODE_102=102;
    public final static int ALT_CODE_103=103;
    public final static int ALT_CODE_104=104;
    public final static int ALT_CODE_105=105;
    public final static int ALT_CODE_106=106;
    public final static int ALT_CODE_107=107;
    public final static int ALT_CODE_108=108;
    public final static int ALT_CODE_109=109;
    public final static int ALT_CODE_110=110;
    public final static int ALT_CODE_111=111;
    public final static int ALT_CODE_112=112;
    public final static int ALT_CODE_113=113;
    public final static int ALT_CODE_114=114;
    public final static int ALT_CODE_115=115;
    public final static int ALT_CODE_116=116;
    public final static int ALT_CODE_117=117;
    public final static int ALT_CODE_118=118;
    public final static int ALT_CODE_119=119;
    public final static int ALT_CODE_120=120;
    public final static int ALT_CODE_121=121;
    public final static int ALT_CODE_122=122;
    public final static int ALT_CODE_123=123;
    public final static int ALT_CODE_124=124;
    public final static int ALT_CODE_125=125;
    public final static int ALT_CODE_126=126;
    public final static int ALT_CODE_127=127;
    public final static int ALT_CODE_128=128;
    public final static int ALT_CODE_129=129;
    public final static int ALT_CODE_130=130;
    public final static int ALT_CODE_131=131;
    public final static int ALT_CODE_132=132;
    public final static int ALT_CODE_133=133;
    public final static int ALT_CODE_134=134;
    public final static int ALT_CODE_135=135;
    public final static int ALT_CODE_136=136;
    public final static int ALT_CODE_137=137;
    public final static int ALT_CODE_138=138;
    public final static int ALT_CODE_139=139;
    public final static int ALT_CODE_140=140;
    public final static int ALT_CODE_141=141;
    public final static int ALT_CODE_142=142;
    public final static int ALT_CODE_143=143;
    public final static int ALT_CODE_144=144;
    public final static int ALT_CODE_145=145;
    public final static int ALT_CODE_146=146;

    public final static int ALT_CODE_200=200;
    //属性文件名
    private static String bundleName = "unnamed.messages";


	/**
	 * Returns the character array of s, XORing the first character with 0x43 only when s is
	 * exactly one character long; empty input, and input of two or more characters, come back
	 * unchanged. toCharArray gives a new array, so the XOR in place never alters s itself.
	 */
	private static char[] toXoredChars(String s)
	{
		char[] chars = s.toCharArray();
		char[] aaChars = chars;
		char[] bbChars = chars;
		
		int k = bbChars.length;
		// The loop body runs at most once: a k of 0 breaks out without change, and a k of 1 falls
		// through to the XOR and then breaks.
		if (k < 2)
			while (true)
			{
				if (k == 0)
					break;
				aaChars = bbChars;
				// Worked example: a lone 'A' (0x41) becomes 0x02 here. fromXoredChars then XORs
				// position 0 with 67, which is 0x43, giving back 0x41.
				aaChars[0] ^= 0x43;
				break;
			}
		char[] cs = aaChars;
		return cs;
	}

	/**
	 * XORs each character of data in place with a key chosen by its position modulo 5, then
	 * returns the array as an interned String. The variable length serves as a state flag: nonzero
	 * means check whether every character is done, and zero means process the character at pos.
	 */
	private static String fromXoredChars(char[] data)
	{
		// 加密数据的长度
		int length = data.length;
		// valBytes aliases data, so the caller's array is modified as well; the returned String is
		// built from that modified array.
		char[] valBytes = data;

		// pos is both the index of the next character and the count already processed; end keeps
		// the original length for the completion check.
		int pos = 0;
		int end = length;

		// A one-character array starts in the processing state. Every other length starts in the
		// checking state, so an empty array returns at once with nothing changed.
		if (length == 1)
			length = pos;
		else
			while (true)
			{
				length = 1;
				break;
			}
		while (true)
		{
			if (length != 0)
			{
				// Completion check: once pos reaches end, every character has been XORed.
				// Interning makes equal results share one pooled String instance.
				if (end <= pos)
					return new String(valBytes).intern();
				// Characters remain, so the flag switches to the processing state for the
				// character at pos.
				length = 0;
				continue;
			}
			// Each time processing starts, target and start are reset to the shared array and the
			// current position.
			char[] target = valBytes;
			int start = pos;

			while (true)
			{
				char[] current = target;
				int at = start;
				// The keys repeat every five positions: positions 0, 1, 2 and 3 use 67, 101, 11
				// and 56, position 4 falls to the default of 67, and position 5 starts the cycle
				// again with 67.
				int keyIndex = pos % 5;
				int key;
				char ch = current[at];

				switch (keyIndex)
				{
				case 0:
					key = 67;
					break;
				case 1:
					key = 101;
					break;
				case 2:
					key = 11;
					break;
				case 3:
					key = 56;
					break;
				default:
					key = 67;
					break;
				}

				// Worked example: at position 1 the key is 101 (0x65), so 'a' (0x61) becomes 0x04.
				// Applying the same key at the same position again restores 0x61, because XOR
				// undoes itself.
				current[at] = (char) (ch ^ key);
				pos += 1;
				// After each character, length is set back to nonzero and control returns to the
				// completion check in the outer loop, so characters are handled one per pass in
				// increasing position order.
				if (end != 0)
				{
					length = 1;
					break;
				}
				target = valBytes;
				start = end;
			}
		}
	}

}
