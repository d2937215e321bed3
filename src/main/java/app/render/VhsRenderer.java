/*
 * Renders camera frames in two passes. The first pass draws the external OES camera texture, with
 * its transform and orientation matrices applied, into the offscreen secondaryBuffer. The second
 * pass samples that texture with a large VHS-style fragment shader and draws to the default
 * framebuffer; the shader applies tape distortion, colour fringing, scanlines, scratches, sepia,
 * bloom, colour grading and date/title overlays. initPrograms needs a current GL context and links
 * the copy program. setSize sizes secondaryBuffer, links the effect program and caches its
 * locations, so draw relies on both having run. Window size and crop limits are also written to
 * static FilterSettings fields.
 */
package app.render;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import app.settings.AspectRatio;

import app.camera.ui.CamData;
import app.camera.ui.GlFramebuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class VhsRenderer {
    /**
     * shaderProgram is the camera-copy pass linked in initPrograms; previewProgram is the VHS
     * effect pass linked in setSize.
     */
    public ShaderProgram shaderProgram, previewProgram;
    public FloatBuffer vertexBuffer;
    /**
     * The three locations belong to previewProgram and are looked up at the end of setSize; width
     * and height are the window size from setSize.
     */
    public int aspectRatioPreviewLocation, aspectRatioLocation, positionLocation, width, height;
    /**
     * Per-axis scale computed in setSize and uploaded as uAspectRatio in the second pass.
     */
    public float[] aspectScale = new float[2];

    public GlFramebuffer primaryBuffer, secondaryBuffer;
    public CamData camData;
    public UniformBinder uniforms;
    public Bitmap noiseBitmap, dateBitmap, titleBitmap;
    public int frameCount = 0;

    public VhsRenderer(boolean frameSmoothing) {
        camData = CamData.getInstance();
        this.primaryBuffer = new GlFramebuffer();
        this.secondaryBuffer = new GlFramebuffer();
        this.shaderProgram = new ShaderProgram();
        this.previewProgram = new ShaderProgram();
        this.uniforms = new UniformBinder(frameSmoothing);
        // Interleaved quad, five floats per vertex (x, y, z, u, v), ordered bottom-left,
        // bottom-right, top-left, top-right so that GL_TRIANGLE_STRIP covers the full clip space;
        // drawQuad reads only x and y.
        float[] VERTICES_DATA = {
                -1f, -1f, 0f, 0f, 0f,
                1f, -1f, 0f, 1f, 0f,
                -1f, 1f, 0f, 0f, 1f,
                1f, 1f, 0f, 1f, 1f
        };
        if(this.vertexBuffer==null) {
            // glVertexAttribPointer reads a client-side buffer, so it must be direct and in native
            // byte order; 20 floats take 80 bytes.
            this.vertexBuffer = ByteBuffer.allocateDirect(VERTICES_DATA.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }else{
            vertexBuffer.clear();
        }
        // Rewinding to 0 makes GL start reading at the first vertex.
        vertexBuffer.put(VERTICES_DATA).position(0);
    }

    public void setSize(int width, int height, boolean ratio) {
        this.width = width;
        this.height = height;
        FilterSettings.width = width;
        FilterSettings.height = height;
        // The shorter side is divided by width or height depending on ratio, which only swaps the
        // two components. For 1080x1920 with ratio true this gives [1.0, 0.5625]; with ratio false
        // it gives [0.5625, 1.0].
        this.aspectScale[0] = (float) Math.min(width, height) / (ratio ? this.width : this.height);
        this.aspectScale[1] = (float) Math.min(this.width, this.height) / (ratio ? this.height : this.width);
        // Reallocating only on a size change keeps the existing texture when setSize is repeated
        // with the same dimensions.
        if (this.secondaryBuffer.width != this.width || this.secondaryBuffer.height != this.height) {
            this.secondaryBuffer.init(this.width, this.height, 1, false);
        }

        String uCameraPreviewVS;
        try {
            // The effect vertex shader scales clip-space xy by uAspectRatio / uAspectRatioPreview
            // per axis. It maps -1..1 straight to 0..1 texture coordinates with no matrix, because
            // pass one already oriented the image.
            uCameraPreviewVS = "" + "uniform vec2 uAspectRatio;\n" + "uniform vec2 uAspectRatioPreview;\n" + "attribute vec2 aPosition;\n" + "varying vec2 vTextureCoord;\n" + "void main() {\n" + "gl_Position = vec4(aPosition, 0.0, 1.0);\n" + "gl_Position.xy *= uAspectRatio / uAspectRatioPreview;\n" + "vTextureCoord = (aPosition + 1.0) * 0.5;\n" + "}\n";
            // Fragments with vTextureCoord.y outside cropLimitStart..cropLimitEnd become opaque
            // black. horizontal picks which axis is displaced by tape wave, crease and switching
            // noise. v2random samples noiseTexture with wrapped coordinates. An fbm value raised
            // to glitchFactor shifts red one way and green/blue the other. The bloom loop adds
            // seven offset samples (x = -4..2) at 0.1 each, then scales by 0.6. Highlights are
            // subtracted per channel, and shadows are added by (1 - intensity)^3. Brightness,
            // saturation and contrast around 0.5 follow, and date and title are alpha-blended
            // last.
            String uCameraPreviewFS = "" + "precision mediump float;\n" + "uniform  float noiseRandom;\n" + "uniform sampler2D sTexture;\n" + "uniform vec2 uPixelSize;\n" + "varying vec2 vTextureCoord;\n" + "uniform vec2 resolution;\n" + "uniform float time;\n" + "uniform float time2;\n" + "varying vec2 fTexCoords;\n" + "uniform  float fContrast;\n" + "uniform  float fBrightness;\n" + "uniform  float desaturation;\n" + "uniform  float redShadow;\n" + "uniform  float redHighs;\n" + "uniform  float greenShadow;\n" + "uniform  float greenHighs;\n" + "uniform  float blueShadow;\n" + "uniform  float blueHighs;\n" + "uniform  float randomSine;\n" + "uniform  sampler2D noiseTexture;\n" + "uniform  sampler2D dateTexture;\n" + "uniform  sampler2D titleTexture;\n" + "const float PI = 3.14159265;\n" + "const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" + "const vec2 v = vec2(0., 1.);\n" + "uniform float cropLimitStart;\n" + "uniform float cropLimitEnd;\n" + "uniform float glitchFactor;\n" + "uniform float bloomFactor;\n" + "uniform int showTitle;\n" + "uniform int showDate;\n" + "uniform int showScratch;\n" + "uniform int showScanLine;\n" + "uniform int applyOldFilter;\n" + "uniform int horizontal;\n" + "uniform float nRandom;\n" + "float rand(vec2 n){\n" + " return fract(sin(dot(n, vec2(12.9898, 4.1414))) * 43758.5453);\n" + "}" + "float noise(vec2 p){\n" + " vec2 ip = floor(p);\n" + " vec2 u = fract(p);\n" + " u = u*u*(3.0-2.0*u);\n" + " float res = mix(\n" + "  mix(rand(ip),rand(ip+vec2(1.0,0.0)),u.x),\n" + "  mix(rand(ip+vec2(0.0,1.0)),rand(ip+vec2(1.0,1.0)),u.x),u.y);\n" + "  return res*res;\n" + "}" + "float rand(vec2 p, float random)\n" + "{\n" + "    float t = floor(random * 10.);\n" + "    return fract(sin(dot(p, vec2(t * 12.9898, t * .1414))) * 43758.5453);\n" + "}\n" + "float noise(vec2 uv, float blockiness, float random)\n" + "{\n" + "    vec2 lv = fract(uv);\n" + "    vec2 id = floor(uv);\n" + "    float n1 = rand(id, random);\n" + "    float n2 = rand(id+vec2(1,0), random);\n" + "    float n3 = rand(id+vec2(0,1), random);\n" + "    float n4 = rand(id+vec2(1,1), random);\n" + "    vec2 u = smoothstep(0.0, 1.0 + blockiness, lv);\n" + "    return mix(mix(n1, n2, u.x), mix(n3, n4, u.x), u.y);\n" + "}" + "float fbm(vec2 uv, int count, float blockiness, float complexity, float random){\n" + "    float val = 0.0;\n" + "    float amp = 0.5;\n" + "    while(count != 0)\n" + "    {\n" + "        val += amp * noise(uv, blockiness, random);\n" + "        amp *= 0.5;\n" + "        uv *= complexity;\n" + "        count--;\n" + "    }\n" + "    return val;\n" + "}\n" + "float v2random( vec2 uv ) {\n" + "  return texture2D( noiseTexture, mod( uv, vec2( 1.0 ) ) ).x;\n" + "}\n" + "vec3 rgb2yiq( vec3 rgb ) {\n" + "  return mat3( 0.299, 0.596, 0.211, 0.587, -0.274, -0.523, 0.114, -0.322, 0.312 ) * rgb;\n" + "}\n" + "vec3 yiq2rgb( vec3 yiq ) {\n" + "  return mat3( 1.000, 1.000, 1.000, 0.956, -0.272, -1.106, 0.621, -0.647, 1.703 ) * yiq;\n" + "}" + "vec3 Overlay (vec3 src, vec3 dst) { \n" + "    // if (dst <= \u03a9) then: 2 * src * dst \n" + "    // if (dst > \u03a9) then: 1 - 2 * (1 - dst) * (1 - src) \n" + "    return vec3((dst.x <= 0.5) ? (2.0 * src.x * dst.x) : (1.0 - 2.0 * (1.0 - dst.x) * (1.0 - src.x)), (dst.y <= 0.5) ? (2.0 * src.y * dst.y) : (1.0 - 2.0 * (1.0 - dst.y) * (1.0 - src.y)), (dst.z <= 0.5) ? (2.0 * src.z * dst.z) : (1.0 - 2.0 * (1.0 - dst.z) * (1.0 - src.z))); \n" + "    }\n" + "void main() {\n" + "if((vTextureCoord.y >= cropLimitStart) &&  (vTextureCoord.y <= cropLimitEnd)) {" + "  vec2 changeCoord = vTextureCoord;\n" + "  float tcPhase;\n" + "  float tcNoise;\n" + "  float tc;\n" + "  float snPhase;\n" + "  vec3 col = vec3(0.0);\n" + "  vec2 uv2;\n" + "  float shift;\n" + "  float scanline;\n" + "  float colR;\n" + "  float colG;\n" + "  float colB;\n" + "  if(horizontal == 1){\n" + "  // tape wave\n" + "  changeCoord.y += ( v2random( vec2(time2 / 10.0, changeCoord.x / 10.0 ) / 1.0 ) - 0.5 ) / resolution.y * 1.0;\n" + "  changeCoord.y += ( v2random( vec2(time2 * 10.0,  changeCoord.x ) ) - 0.5 ) / resolution.y * 1.0;\n" + "  // tape crease\n" + "  tcPhase = smoothstep( 0.9, 0.96, sin( changeCoord.x * 8.0 - ( time2 + 0.14 * v2random( time2 * vec2( 0.59, 0.67 ) ) ) * PI * 1.2 ) );\n" + "  tcNoise = smoothstep( 0.3, 1.0, v2random( vec2(time2, changeCoord.x * 4.77 ) ) );\n" + "  tc = tcPhase * tcNoise;\n" + "  changeCoord.y = changeCoord.y - tc / resolution.y * 8.0;\n" + "  // switching noise\n" + "  snPhase = smoothstep( 6.0 / resolution.x, 0.0, changeCoord.x );\n" + "  changeCoord.y += snPhase * ( ( v2random( vec2(time2 * 10.0, vTextureCoord.x * 10.0) ) - 0.5 ) / resolution.y * 24.0 );\n" + "    uv2 = vec2(changeCoord.y / 10.0, exp(changeCoord.x));\n" + "    shift = 0.2 * pow(fbm(uv2, 5, 2.0, 3.0, time2 * 3.), glitchFactor);\n" + "    colR = texture2D(sTexture, vec2(changeCoord.x, changeCoord.y - shift)).r;\n" + "    colG = texture2D(sTexture, vec2(changeCoord.x, changeCoord.y + shift)).g;\n" + "    colB = texture2D(sTexture, vec2(changeCoord.x, changeCoord.y + shift)).b;\n" + "    scanline = abs(cos(vTextureCoord.x * 400.));\n" + "  }else{\n" + "  // tape wave\n" + "  changeCoord.x += ( v2random( vec2( changeCoord.y / 10.0, time2 / 10.0 ) / 1.0 ) - 0.5 ) / resolution.x * 1.0;\n" + "  changeCoord.x += ( v2random( vec2( changeCoord.y, time2 * 10.0 ) ) - 0.5 ) / resolution.x * 1.0;\n" + "  // tape crease\n" + "  tcPhase = smoothstep( 0.9, 0.96, sin( changeCoord.y * 8.0 - ( time2 + 0.14 * v2random( time2 * vec2( 0.67, 0.59 ) ) ) * PI * 1.2 ) );\n" + "  tcNoise = smoothstep( 0.3, 1.0, v2random( vec2( changeCoord.y * 4.77, time2 ) ) );\n" + "  tc = tcPhase * tcNoise;\n" + "  changeCoord.x = changeCoord.x - tc / resolution.x * 8.0;\n" + "  // switching noise\n" + "  snPhase = smoothstep( 6.0 / resolution.y, 0.0, changeCoord.y );\n" + "  changeCoord.x += snPhase * ( ( v2random( vec2( vTextureCoord.y * 10.0, time2 * 10.0 ) ) - 0.5 ) / resolution.x * 24.0 );\n" +
                    "    uv2 = vec2(changeCoord.x / 10.0, exp(changeCoord.y));\n" + "    shift = 0.2 * pow(fbm(uv2, 5, 2.0, 3.0, time2 * 3.), glitchFactor);\n" + "    colR = texture2D(sTexture, vec2(changeCoord.x - shift, changeCoord.y)).r;\n" + "    colG = texture2D(sTexture, vec2(changeCoord.x + shift, changeCoord.y)).g;\n" + "    colB = texture2D(sTexture, vec2(changeCoord.x + shift, changeCoord.y)).b;\n" + "    scanline = abs(cos(vTextureCoord.y * 400.));\n" + "  }\n" + "  if(showScanLine == 1){\n" + "    scanline = smoothstep(0.0, 2.0, scanline);\n" + "    col = vec3(colR, colG, colB) - (0.1 * scanline);\n" + "  }else{\n" + "    col = vec3(colR, colG, colB);  } \n" + "  float Phase;\n" + "  float cn;\n" + "  float n0;\n" + "  float n1;\n" + "if(showScratch == 1){" + "  if(horizontal == 1){\n" + "    Phase = smoothstep( 0.9, 0.96, sin( changeCoord.y * 8.0 - ( nRandom + 0.14 * v2random( nRandom * vec2( 0.67, 0.59 ) ) ) * PI * 1.2 ) );\n" + "    cn = tcNoise * ( 0.1 + 0.6 * Phase );\n" + "    if ( 0.39 < cn ) {\n" + "      vec2 uvt = ( changeCoord + v.xy * v2random( vec2(time2, changeCoord.y) ) ) * vec2( 1., .1 );\n" + "      n0 = v2random(uvt );\n" + "      n1 = v2random(uvt + v.yx / (resolution.y) );\n" + "      if (n1 < n0 / 1.06) {\n" + "        col = mix( col, v.yyy, pow( n0, 0.6 ) );\n" + "      }\n" + "    }\n" + "  }else{\n" + "    Phase = smoothstep( 0.9, 0.96, sin( changeCoord.y * 8.0 - ( nRandom + 0.14 * v2random( nRandom * vec2( 0.67, 0.59 ) ) ) * PI * 1.2 ) );\n" + "    cn = tcNoise * ( 0.1 + 0.6 * Phase );\n" + "    if ( 0.39 < cn ) {\n" + "      vec2 uvt = ( changeCoord + v.yx * v2random( vec2( changeCoord.y, time2) ) ) * vec2( 0.1, 1.0 );\n" + "      n0 = v2random(uvt);\n" + "      n1 = v2random(uvt + v.yx / (resolution.x) );\n" + "      if (n1 < n0 / 1.08) {\n" + "        col = mix( col, 2.0 * v.yyy, pow( n0, 0.6 ) );\n" + "      }\n" + "    }\n" + "    }\n" + "}\n" +
                    "if(applyOldFilter == 1){" + "  col = vec3(dot(col.rgb, vec3(.393, .769, .189)), dot(col.rgb, vec3(.349, .686, .168)), dot(col.rgb, vec3(.272, .534, .131)));\n" + "}\n" + "  // bloom\n" + "  for( float x = -4.0; x < 2.5; x += 1.0 ){\n" + "    col.xyz += vec3(\n" + "      texture2D(sTexture, vTextureCoord + vec2((x - 0.0) * bloomFactor, 0.0)).x,\n" + "      texture2D(sTexture, vTextureCoord + vec2((x - 2.0) * bloomFactor, 0.0)).y,\n" + "      texture2D(sTexture, vTextureCoord + vec2((x - 4.0) * bloomFactor, 0.0)).z\n" + "    ) * 0.1;\n" + "  }\n" + "  col *= 0.6;\n" + "  vec4 sum = vec4(col, 1.);\n" + "  float intensity = min(1.0, (0.2126 * sum.x) + (0.7152 * sum.y) + (0.0722 * sum.z));\n" + "  float blue_intensity = (blueHighs * intensity);\n" + "  float red_intensity = (redHighs * intensity);\n" + "  float green_intensity = (greenHighs * intensity);\n" + "  sum.x -= blue_intensity + green_intensity;\n" + "  sum.y -= blue_intensity + red_intensity;\n" + "  sum.z -= green_intensity  + red_intensity;\n" + "  float pow_three = pow((1.0-intensity), 3.0);\n" + "  sum.x += pow_three * redShadow;\n" + "  sum.y += pow_three * greenShadow;\n" + "  sum.z += pow_three * blueShadow;\n" + "  vec3 LumCoeff = vec3(0.2125, 0.7154, 0.0721);\n" + "  vec3 brtColor = sum.rgb * fBrightness ;\n" + "  vec3 intensity2 = vec3(dot(brtColor, LumCoeff));\n" + "  vec3 satColor = mix(intensity2, brtColor, desaturation);\n" + "  sum.rgb = mix(vec3(0.5), satColor, fContrast);\n" + "  if(showDate == 1){\n" + "    vec4 date= texture2D(dateTexture, vTextureCoord);\n" + "    sum = mix(sum, date, date.a);\n" + "  }\n" + "  if(showTitle == 1){\n" + "    vec4 title= texture2D(titleTexture, vTextureCoord);\n" + "    sum = mix(sum, title, title.a);\n" + "  }\n" +
                    "   gl_FragColor = sum;" + "} else {" + "   gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0);\n" + "}}\n";

            // A compile or link failure is only printed, and the location lookups below still run
            // against the program.
            this.previewProgram.linkProgram(uCameraPreviewVS, uCameraPreviewFS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.aspectRatioLocation = this.previewProgram.getLocation("uAspectRatio");
        this.aspectRatioPreviewLocation = this.previewProgram.getLocation("uAspectRatioPreview");
        this.positionLocation = this.previewProgram.getLocation("aPosition");
    }

    /**
     * Draws the external camera texture into the offscreen framebuffer, then renders
     * that framebuffer through the VHS shader to the default framebuffer.
     * @param uTextureId id of video texture
     * @param uTransformM OES texture transform matrix
     * @param uOrientationM device orientation matrix
     * @param shiftViewport in 1:1 mode, shifts the viewport down by half the size difference
     */
    public void draw(int uTextureId, float[] uTransformM, float[] uOrientationM, boolean shiftViewport) {
        // This first pass copies the camera image into secondaryBuffer at that buffer's own size,
        // not the window size.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.secondaryBuffer.framebufferId);
        GLES20.glViewport(0, 0, this.secondaryBuffer.width, this.secondaryBuffer.height);
        if (this.secondaryBuffer.textureIds.length > 0) {
            // The attachment is skipped when the buffer holds no texture.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.secondaryBuffer.textureIds[0], 0);
        }

        // The copy pass looks up its uniform and attribute locations by name on every frame.
        GLES20.glUseProgram(this.shaderProgram.programId);
        int uOrientationMlocation = this.shaderProgram.getLocation("uOrientationM");
        int uTransformMlocation = this.shaderProgram.getLocation("uTransformM");
        GLES20.glUniformMatrix4fv(uOrientationMlocation, 1, false, uOrientationM, 0);
        // With a null transform the uniform keeps its previous value in this program, which is
        // zero after linking if it was never set.
        if (uTransformM != null) {
            GLES20.glUniformMatrix4fv(uTransformMlocation, 1, false, uTransformM, 0);
        }

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // The camera image is bound on unit 0 as an external OES texture, the unit sTexture
        // samples by default.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, uTextureId);
        int aPosition = this.shaderProgram.getLocation("aPosition");
        // aPosition comes from the copy program, not the cached positionLocation of the effect
        // program.
        this.drawQuad(aPosition);
        // Returning to framebuffer 0 makes the second pass render to the window instead of
        // secondaryBuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glUseProgram(this.previewProgram.programId);
        float top;
        float bottom;
        // 1:1 mode: square picture size and crop limits passed to the shader
        if (this.camData.aspectRatio == AspectRatio.R11) {
            // The square side is the shorter window dimension, and it is also published as the
            // picture size.
            int size = Math.min(this.height, this.width);
            VideoParam.getInstance().pictureWidth = size;
            VideoParam.getInstance().pictureHeight = size;
            FilterSettings.isSquare = 1;
            // Both branches compute the same crop band; only the viewport origin differs. For
            // 1080x1920, pad = (1920 - 1080) / 2 = 420 and top = 840 / 1920 / 2 = 0.21875, so
            // bottom = 0.78125, and the shifted viewport starts 420 pixels below the window.
            if (shiftViewport) {
                int pad = (Math.max(this.height, this.width) - Math.min(this.height, this.width)) / 2;
                top = ((float)Math.max(this.height, this.width) - (float)size) / (float)Math.max(this.height, this.width) / 2f;
                bottom = 1.0F-top;
                GLES20.glViewport(0, -pad, this.width, this.height);
            } else {
                top = ((float)Math.max(this.height, this.width) - (float)size) / (float)Math.max(this.height, this.width) / 2f;
                bottom = 1.0F-top;
                GLES20.glViewport(0, 0, this.width, this.height);
            }
        }else{
            FilterSettings.isSquare = 0;
            // Outside 1:1 the band spans the whole texture, so no fragment is blacked out.
            top = 0.0f;
            bottom = 1.0f;
            GLES20.glViewport(0, 0, this.width, this.height);
        }
        // The crop band is stored before uniforms.applyUniforms is called below.
        FilterSettings.cropLimitStart = top;
        FilterSettings.cropLimitEnd = bottom;
        // Each overlay bitmap is uploaded on every frame while it is present; a null or recycled
        // bitmap is skipped and leaves the earlier upload in place.
        if (this.dateBitmap != null && !this.dateBitmap.isRecycled()) {
            this.uniforms.uploadDateTexture(this.dateBitmap);
        }

        if (titleBitmap != null && !titleBitmap.isRecycled()) {
            this.uniforms.uploadTitleTexture(titleBitmap);
        }

        if (noiseBitmap != null && !noiseBitmap.isRecycled()) {
            this.uniforms.uploadNoiseTexture(noiseBitmap);
        }

        // glUniform calls affect the current program, so this has to follow
        // glUseProgram(previewProgram).
        uniforms.applyUniforms(this.previewProgram.programId);
        GLES20.glUniform2fv(this.aspectRatioLocation, 1, this.aspectScale, 0);
        // The vertex shader divides uAspectRatio by this value per axis, so both components of
        // previewAspectScale must be nonzero.
        GLES20.glUniform2fv(this.aspectRatioPreviewLocation, 1, this.camData.previewAspectScale, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // The effect shader reads the output of pass one from secondaryBuffer's first texture on
        // unit 0.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.secondaryBuffer.getTextureId(0));
        this.drawQuad(this.positionLocation);
        // Only the OES binding on unit 0 is cleared; the secondaryBuffer texture stays bound to
        // GL_TEXTURE_2D.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glUseProgram(0);
    }

    public final void drawQuad(int aPosition) {
        // The 20-byte stride steps over z, u and v, so only the two position floats of each vertex
        // are fed to the shader.
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 20, this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(aPosition);
        // 4 vertices make 2 triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Needs a current GL context. Depth test, face culling and blending are turned off so the quad
     * overwrites every pixel.
     */
    public void initPrograms() {
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_BLEND);
        String cameraCopyFS = null;
        String cameraCopyVS = null;

        try {
            // The copy vertex shader applies uOrientationM to the clip-space position, maps the
            // result from -1..1 to 0..1, and then applies the camera's uTransformM to obtain the
            // OES sampling coordinate.
            cameraCopyVS = "" + "uniform vec2 uAspectRatioPre;\n" + "uniform vec2 uAspectRatioPreviewPre;\n" + "uniform mat4 uOrientationM;\n" + "uniform mat4 uTransformM;\n" + "attribute vec2 aPosition;\n" + "varying vec2 vTextureCoord;\n" + "void main() {\n" + "gl_Position = vec4(aPosition, 0.0, 1.0);\n" + "vTextureCoord = (uTransformM * ((uOrientationM * gl_Position + 1.0) * 0.5)).xy;\n" + "}\n";
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // samplerExternalOES is only available with the GL_OES_EGL_image_external extension
            // enabled.
            cameraCopyFS = "" + "#extension GL_OES_EGL_image_external : require\n" + "precision mediump float;\n" + "uniform samplerExternalOES sTexture;\n" + "varying vec2 vTextureCoord;\n" + "void main() {\n" + "gl_FragColor = texture2D(sTexture, vTextureCoord);\n" + "}\n";
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.shaderProgram.linkProgram(cameraCopyVS, cameraCopyFS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both buffers are released here. primaryBuffer is recreated at 0x0, and secondaryBuffer
        // is left for setSize to allocate at the window size.
        this.primaryBuffer.release();
        this.secondaryBuffer.release();
        this.primaryBuffer.init(0, 0, 1, true);
    }
}
