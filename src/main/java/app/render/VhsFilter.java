/*
 * Adapts the VHS effect to the GlFilter base class. The constructor supplies a pass-through vertex
 * shader plus the given fragment source, and onDraw() prepares state before drawing. onDraw writes
 * full-frame crop values into FilterSettings and passes any overlay bitmap that is set and not
 * recycled to its UniformBinder for upload. It then reads the active program id and has the binder
 * set every uniform on it. The binder is built with horizontal false, so the horizontal uniform is
 * always 0 here and the shader takes its branch that displaces x coordinates.
 */
package app.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.daasuu.mp4compose.filter.GlFilter;

public class VhsFilter extends GlFilter {

    /**
     * Copies the position straight to gl_Position and passes the xy of the texture coordinate on
     * as vTextureCoord. FRAGMENT_SHADER uses vTextureCoord for its crop test, its sampling and its
     * overlays.
     */
    public static final String VERTEX_SHADER = "attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n";
    /** The VHS shader the editor draws its photos and videos through. */
    public static final String FRAGMENT_SHADER = "precision mediump float;\nuniform  float noiseRandom;\nuniform sampler2D sTexture;\nuniform vec2 uPixelSize;\nvarying vec2 vTextureCoord;\nuniform vec2 resolution;\nuniform float time;\nuniform float time2;\nvarying vec2 fTexCoords;\nuniform  float fContrast;\nuniform  float fBrightness;\nuniform  float desaturation;\nuniform  float redShadow;\nuniform  float redHighs;\nuniform  float greenShadow;\nuniform  float greenHighs;\nuniform  float blueShadow;\nuniform  float blueHighs;\nuniform  float randomSine;\nuniform  sampler2D noiseTexture;\nuniform  sampler2D dateTexture;\nuniform  sampler2D titleTexture;\nconst float PI = 3.14159265;\nconst vec3 W = vec3(0.2125, 0.7154, 0.0721);\nconst vec2 v = vec2(0., 1.);\nuniform float cropLimitStart;\nuniform float cropLimitEnd;\nuniform float glitchFactor;\nuniform float bloomFactor;\nuniform int showTitle;\nuniform int showDate;\nuniform int showScratch;\nuniform int showScanLine;\nuniform int applyOldFilter;\nuniform int horizontal;\nuniform float nRandom;\nfloat rand(vec2 n){\n return fract(sin(dot(n, vec2(12.9898, 4.1414))) * 43758.5453);\n}float noise(vec2 p){\n vec2 ip = floor(p);\n vec2 u = fract(p);\n u = u*u*(3.0-2.0*u);\n float res = mix(\n  mix(rand(ip),rand(ip+vec2(1.0,0.0)),u.x),\n  mix(rand(ip+vec2(0.0,1.0)),rand(ip+vec2(1.0,1.0)),u.x),u.y);\n  return res*res;\n}float rand(vec2 p, float random)\n{\n    float t = floor(random * 10.);\n    return fract(sin(dot(p, vec2(t * 12.9898, t * .1414))) * 43758.5453);\n}\nfloat noise(vec2 uv, float blockiness, float random)\n{\n    vec2 lv = fract(uv);\n    vec2 id = floor(uv);\n    float n1 = rand(id, random);\n    float n2 = rand(id+vec2(1,0), random);\n    float n3 = rand(id+vec2(0,1), random);\n    float n4 = rand(id+vec2(1,1), random);\n    vec2 u = smoothstep(0.0, 1.0 + blockiness, lv);\n    return mix(mix(n1, n2, u.x), mix(n3, n4, u.x), u.y);\n}float fbm(vec2 uv, int count, float blockiness, float complexity, float random){\n    float val = 0.0;\n    float amp = 0.5;\n    while(count != 0)\n    {\n        val += amp * noise(uv, blockiness, random);\n        amp *= 0.5;\n        uv *= complexity;\n        count--;\n    }\n    return val;\n}\nfloat v2random( vec2 uv ) {\n  return texture2D( noiseTexture, mod( uv, vec2( 1.0 ) ) ).x;\n}\nvec3 rgb2yiq( vec3 rgb ) {\n  return mat3( 0.299, 0.596, 0.211, 0.587, -0.274, -0.523, 0.114, -0.322, 0.312 ) * rgb;\n}\nvec3 yiq2rgb( vec3 yiq ) {\n  return mat3( 1.000, 1.000, 1.000, 0.956, -0.272, -1.106, 0.621, -0.647, 1.703 ) * yiq;\n}vec3 Overlay (vec3 src, vec3 dst) { \n    // if (dst <= \u03a9) then: 2 * src * dst \n    // if (dst > \u03a9) then: 1 - 2 * (1 - dst) * (1 - src) \n    return vec3((dst.x <= 0.5) ? (2.0 * src.x * dst.x) : (1.0 - 2.0 * (1.0 - dst.x) * (1.0 - src.x)), (dst.y <= 0.5) ? (2.0 * src.y * dst.y) : (1.0 - 2.0 * (1.0 - dst.y) * (1.0 - src.y)), (dst.z <= 0.5) ? (2.0 * src.z * dst.z) : (1.0 - 2.0 * (1.0 - dst.z) * (1.0 - src.z))); \n    }\nvoid main() {\nif((vTextureCoord.y >= cropLimitStart) &&  (vTextureCoord.y <= cropLimitEnd)) {  vec2 changeCoord = vTextureCoord;\n  float tcPhase;\n  float tcNoise;\n  float tc;\n  float snPhase;\n  vec3 col = vec3(0.0);\n  vec2 uv2;\n  float shift;\n  float scanline;\n  float colR;\n  float colG;\n  float colB;\n  if(horizontal == 1){\n  // tape wave\n  changeCoord.y += ( v2random( vec2(time2 / 10.0, changeCoord.x / 10.0 ) / 1.0 ) - 0.5 ) / resolution.y * 1.0;\n  changeCoord.y += ( v2random( vec2(time2 * 10.0,  changeCoord.x ) ) - 0.5 ) / resolution.y * 1.0;\n  // tape crease\n  tcPhase = smoothstep( 0.9, 0.96, sin( changeCoord.x * 8.0 - ( time2 + 0.14 * v2random( time2 * vec2( 0.59, 0.67 ) ) ) * PI * 1.2 ) );\n  tcNoise = smoothstep( 0.3, 1.0, v2random( vec2(time2, changeCoord.x * 4.77 ) ) );\n  tc = tcPhase * tcNoise;\n  changeCoord.y = changeCoord.y - tc / resolution.y * 8.0;\n  // switching noise\n  snPhase = smoothstep( 6.0 / resolution.x, 0.0, changeCoord.x );\n  changeCoord.y += snPhase * ( ( v2random( vec2(time2 * 10.0, vTextureCoord.x * 10.0) ) - 0.5 ) / resolution.y * 24.0 );\n    uv2 = vec2(changeCoord.y / 10.0, exp(changeCoord.x));\n    shift = 0.2 * pow(fbm(uv2, 5, 2.0, 3.0, time2 * 3.), glitchFactor);\n    colR = texture2D(sTexture, vec2(changeCoord.x, changeCoord.y - shift)).r;\n    colG = texture2D(sTexture, vec2(changeCoord.x, changeCoord.y + shift)).g;\n    colB = texture2D(sTexture, vec2(changeCoord.x, changeCoord.y + shift)).b;\n    scanline = abs(cos(vTextureCoord.x * 400.));\n  }else{\n  // tape wave\n  changeCoord.x += ( v2random( vec2( changeCoord.y / 10.0, time2 / 10.0 ) / 1.0 ) - 0.5 ) / resolution.x * 1.0;\n  changeCoord.x += ( v2random( vec2( changeCoord.y, time2 * 10.0 ) ) - 0.5 ) / resolution.x * 1.0;\n  // tape crease\n  tcPhase = smoothstep( 0.9, 0.96, sin( changeCoord.y * 8.0 - ( time2 + 0.14 * v2random( time2 * vec2( 0.67, 0.59 ) ) ) * PI * 1.2 ) );\n  tcNoise = smoothstep( 0.3, 1.0, v2random( vec2( changeCoord.y * 4.77, time2 ) ) );\n  tc = tcPhase * tcNoise;\n  changeCoord.x = changeCoord.x - tc / resolution.x * 8.0;\n  // switching noise\n  snPhase = smoothstep( 6.0 / resolution.y, 0.0, changeCoord.y );\n  changeCoord.x += snPhase * ( ( v2random( vec2( vTextureCoord.y * 10.0, time2 * 10.0 ) ) - 0.5 ) / resolution.x * 24.0 );\n    uv2 = vec2(changeCoord.x / 10.0, exp(changeCoord.y));\n    shift = 0.2 * pow(fbm(uv2, 5, 2.0, 3.0, time2 * 3.), glitchFactor);\n    colR = texture2D(sTexture, vec2(changeCoord.x - shift, changeCoord.y)).r;\n    colG = texture2D(sTexture, vec2(changeCoord.x + shift, changeCoord.y)).g;\n    colB = texture2D(sTexture, vec2(changeCoord.x + shift, changeCoord.y)).b;\n    scanline = abs(cos(vTextureCoord.y * 400.));\n  }\n  if(showScanLine == 1){\n    scanline = smoothstep(0.0, 2.0, scanline);\n    col = vec3(colR, colG, colB) - (0.1 * scanline);\n  }else{\n    col = vec3(colR, colG, colB);  } \n  float Phase;\n  float cn;\n  float n0;\n  float n1;\nif(showScratch == 1){  if(horizontal == 1){\n    Phase = smoothstep( 0.9, 0.96, sin( changeCoord.y * 8.0 - ( nRandom + 0.14 * v2random( nRandom * vec2( 0.67, 0.59 ) ) ) * PI * 1.2 ) );\n    cn = tcNoise * ( 0.1 + 0.6 * Phase );\n    if ( 0.39 < cn ) {\n      vec2 uvt = ( changeCoord + v.xy * v2random( vec2(time2, changeCoord.y) ) ) * vec2( 1., .1 );\n      n0 = v2random(uvt );\n      n1 = v2random(uvt + v.yx / (resolution.y) );\n      if (n1 < n0 / 1.06) {\n        col = mix( col, v.yyy, pow( n0, 0.6 ) );\n      }\n    }\n  }else{\n    Phase = smoothstep( 0.9, 0.96, sin( changeCoord.y * 8.0 - ( nRandom + 0.14 * v2random( nRandom * vec2( 0.67, 0.59 ) ) ) * PI * 1.2 ) );\n    cn = tcNoise * ( 0.1 + 0.6 * Phase );\n    if ( 0.39 < cn ) {\n      vec2 uvt = ( changeCoord + v.yx * v2random( vec2( changeCoord.y, time2) ) ) * vec2( 0.1, 1.0 );\n      n0 = v2random(uvt);\n      n1 = v2random(uvt + v.yx / (resolution.x) );\n      if (n1 < n0 / 1.08) {\n        col = mix( col, 2.0 * v.yyy, pow( n0, 0.6 ) );\n      }\n    }\n    }\n}\nif(applyOldFilter == 1){  col = vec3(dot(col.rgb, vec3(.393, .769, .189)), dot(col.rgb, vec3(.349, .686, .168)), dot(col.rgb, vec3(.272, .534, .131)));\n}\n  // bloom\n  for( float x = -4.0; x < 2.5; x += 1.0 ){\n    col.xyz += vec3(\n      texture2D(sTexture, vTextureCoord + vec2((x - 0.0) * bloomFactor, 0.0)).x,\n      texture2D(sTexture, vTextureCoord + vec2((x - 2.0) * bloomFactor, 0.0)).y,\n      texture2D(sTexture, vTextureCoord + vec2((x - 4.0) * bloomFactor, 0.0)).z\n    ) * 0.1;\n  }\n  col *= 0.6;\n  vec4 sum = vec4(col, 1.);\n  float intensity = min(1.0, (0.2126 * sum.x) + (0.7152 * sum.y) + (0.0722 * sum.z));\n  float blue_intensity = (blueHighs * intensity);\n  float red_intensity = (redHighs * intensity);\n  float green_intensity = (greenHighs * intensity);\n  sum.x -= blue_intensity + green_intensity;\n  sum.y -= blue_intensity + red_intensity;\n  sum.z -= green_intensity  + red_intensity;\n  float pow_three = pow((1.0-intensity), 3.0);\n  sum.x += pow_three * redShadow;\n  sum.y += pow_three * greenShadow;\n  sum.z += pow_three * blueShadow;\n  vec3 LumCoeff = vec3(0.2125, 0.7154, 0.0721);\n  vec3 brtColor = sum.rgb * fBrightness ;\n  vec3 intensity2 = vec3(dot(brtColor, LumCoeff));\n  vec3 satColor = mix(intensity2, brtColor, desaturation);\n  sum.rgb = mix(vec3(0.5), satColor, fContrast);\n  if(showDate == 1){\n    vec4 date= texture2D(dateTexture, vTextureCoord);\n    sum = mix(sum, date, date.a);\n  }\n  if(showTitle == 1){\n    vec4 title= texture2D(titleTexture, vTextureCoord);\n    sum = mix(sum, title, title.a);\n  }\n   gl_FragColor = sum;} else {   gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0);\n}}\n";

    /**
     * One binder per filter keeps the overlay texture ids across draws, so a texture uploaded once
     * stays in use on later draws.
     */
    public UniformBinder uniforms = new UniformBinder(false);
    /**
     * Set by the caller. After onDraw uploads it, the binder recycles it, so later draws skip it.
     */
    public Bitmap dateBitmap;
    public Bitmap titleBitmap;
    public Bitmap noiseBitmap;

    /**
     * With FRAGMENT_SHADER, any fragment whose vTextureCoord.y lies outside
     * cropLimitStart..cropLimitEnd is opaque black. Inside that range, coordinates are jittered
     * from noiseTexture and time2, and red is shifted against green and blue by 0.2 *
     * fbm^glitchFactor. Scanlines, bright scratch streaks and a fixed channel mix are added when
     * enabled. Bloom adds seven taps (x = -4 to 2) at weight 0.1, where bloomFactor 0.007 puts red
     * at offsets -0.028 to 0.014. Tint, brightness, saturation and contrast follow; the date and
     * title textures are blended by their alpha last.
     */
    public VhsFilter(String fragmentShader) {
        super(VERTEX_SHADER, fragmentShader);
    }

    /**
     * The FilterSettings values written here are static, so every other binder that reads them
     * sees these values too.
     */
    @Override
    public void onDraw() {


        // With start 0 and end 1, every fragment whose texture y lies in 0..1 passes the shader's
        // crop test. isSquare 0 is sent by applyUniforms as is.
        FilterSettings.isSquare = 0;
        FilterSettings.cropLimitStart = 0.0f;
        FilterSettings.cropLimitEnd = 1.0f;

        // Null or recycled bitmaps are skipped. The binder recycles each bitmap after uploading
        // it, so it is uploaded on the first draw only and its texture id is reused afterwards.
        if (this.dateBitmap != null && !this.dateBitmap.isRecycled()) {
            this.uniforms.uploadDateTexture(this.dateBitmap);
        }

        if (this.titleBitmap != null && !this.titleBitmap.isRecycled()) {
            this.uniforms.uploadTitleTexture(this.titleBitmap);
        }

        if (this.noiseBitmap != null && !this.noiseBitmap.isRecycled()) {
            this.uniforms.uploadNoiseTexture(this.noiseBitmap);
        }

        // onDraw runs with this filter's program in use.
        int[] program = new int[1];
        // The id is read back from GL state because applyUniforms needs it for
        // glGetUniformLocation.
        GLES20.glGetIntegerv(GLES20.GL_CURRENT_PROGRAM, program, 0);
        this.uniforms.applyUniforms(program[0]);
    }

    public void d() {

    }
}
